/*
 * Shows the main screen: at creation it inflates the activity's view binding and makes that
 * binding's root view the content.
 */
package com.jalvivio.yipandian

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvivio.yipandian.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
