package com.talbera.other.helper

/** The screen that hosts the in-app web page. */
interface WebHost
