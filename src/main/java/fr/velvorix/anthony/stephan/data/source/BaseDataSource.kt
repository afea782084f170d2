/*
 * Shared base for data sources, holding the context and one Moshi instance created on first use.
 */
package fr.velvorix.anthony.stephan.data.source

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

abstract class BaseDataSource(
    val context: Context
) {
    protected val moshi: Moshi by lazy {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}
