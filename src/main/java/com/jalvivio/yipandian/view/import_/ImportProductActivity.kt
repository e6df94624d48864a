/*
 * Inflates the import screen's layout through view binding and sets its root as the content view,
 * with no other setup done here.
 */
package com.jalvivio.yipandian.view.import_

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvivio.yipandian.databinding.ActivityImportProductBinding

class ImportProductActivity : AppCompatActivity() {
    private lateinit var binding: ActivityImportProductBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportProductBinding.inflate(layoutInflater)
        setContentView(binding.root);


    }

}
