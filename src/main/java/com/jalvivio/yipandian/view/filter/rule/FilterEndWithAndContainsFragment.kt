/*
 * Declares two private key strings, visible only inside this file.
 */
package com.jalvivio.yipandian.view.filter.rule

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
