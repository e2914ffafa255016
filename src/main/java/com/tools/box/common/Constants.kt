/*
 * Preference key names; ISFIRST marks whether consent is still pending.
 */
package com.tools.box.common

const val ISFIRST = "isFirst"
const val ISPRIVACT = "isPrivacy"           //隐私协议
