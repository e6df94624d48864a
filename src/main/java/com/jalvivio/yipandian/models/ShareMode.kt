/*
 * Enumerates three sharing modes as plain constants with no attached values.
 */
package com.jalvivio.yipandian.models

enum class ShareMode {

    DIY, Email, Local
}
