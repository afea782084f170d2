package fr.velvorix.anthony.stephan.data.source

import android.content.Context
import c.b.a.s
import c.b.a.x.a.b_2

abstract class BaseDataSource(
    val context: Context
) {
    /**
     * Built on first access, then reused for the life of this data source instance.
     */
    protected val moshi: s by lazy {
        s.a().a(b_2()).b()
    }
}
