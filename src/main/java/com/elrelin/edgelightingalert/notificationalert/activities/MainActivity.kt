package com.elrelin.edgelightingalert.notificationalert.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MainActivityBinding

class MainActivity : AppCompatActivity() {
    private val binding by lazy { MainActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
