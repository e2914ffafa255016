package com.tools.box.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The tool box's activities' base.
 */
abstract class BaseActivity : AppCompatActivity()
