/*
 * Top-level db property that opens the shared database on first read, using the app context.
 */
@file:JvmName("MyDatabaseKt")

package com.sellaro.iaashow.app.data

import com.sellaro.iaashow.app.App

val db by lazy { MyDatabase.getInstance(App.getContext()) }
