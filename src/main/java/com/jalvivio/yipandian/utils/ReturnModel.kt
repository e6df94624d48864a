/*
 * Response envelope pairing a ReturnCode with an optional payload, message and token.
 */
package com.jalvivio.yipandian.utils

class ReturnModel {
    var code: ReturnCode? = null
    var data: Any? = null
    var msg: String? = null
    var token: String? = null
}
