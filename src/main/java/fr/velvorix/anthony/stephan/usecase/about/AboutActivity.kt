/*
 * Sets the about layout as its content at creation and adds no state, listeners or other lifecycle
 * handling.
 */
package fr.velvorix.anthony.stephan.usecase.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.velvorix.anthony.stephan.R

/**
 * Basic activity which displays the about screen
 */
class AboutActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

    }


}
