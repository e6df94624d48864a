/*
 * Adds nothing to Settings, so it carries only the inherited defaults.
 */
package com.jalvivio.yipandian.models

class ProductSettings(fileName: String): Settings(fileName) {

}
