package com.sellaro.iaashow.app.event.login

/** A sign-in result; each way of signing in has its own subclass. */
open class LoginEvent
