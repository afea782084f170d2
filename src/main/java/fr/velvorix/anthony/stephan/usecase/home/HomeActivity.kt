/*
 * Shows the CV content as swipeable pages under a tab strip, and reflects the view model's loading
 * flag with an overlay animation and a snackbar. onCreate builds the pager and its shared adapter.
 * onStart registers the loading observer and asks the view model to load. onStop removes that same
 * observer. Tab clicks go from the adapter's callback to the pager, and page changes go from the
 * pager to the tab strip and then to the adapter. selectTab relies on the adapter field, so it
 * must only be called after onCreate has run.
 */
package fr.velvorix.anthony.stephan.usecase.home

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar

import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.framework.widget.swipeytabs.SwipeyTabs
import fr.velvorix.anthony.stephan.usecase.home.adapter.TabsAdapter

/**
 * Activity displaying the CV content in swipeable tabs.
 */
class HomeActivity : AppCompatActivity() {

    /** Use this object to interact with [HomeViewModel]. */
    lateinit var viewModel: HomeViewModel

    private lateinit var adapter: TabsAdapter

    private var loadingDialog: AlertDialog? = null

    /**
     * Kept in a field so that onStop removes the same observer instance that onStart registered.
     */
    private val loadingObserver = object : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            handleLoading(t)
        }
    }

    /**
     * Initializes view pager with [AbstractFragment].
     *
     * The view pager displays horizontal tabs that allow user to access content.
     */
    private fun setupViewPager() {
        // The adapter calls this with a tab's position when its label is clicked, which moves the
        // pager to that page.
        adapter = TabsAdapter(this, supportFragmentManager) {
            findViewById<ViewPager>(R.id.viewpager).currentItem = it
        }

        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        val swipey = findViewById<SwipeyTabs>(R.id.swipeytabs)
        swipey.setAdapter(adapter)
        // Page selections reported by the tab strip go to the adapter, which passes them on to
        // every fragment.
        swipey.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                adapter.notifyPageSelected(position)
            }
        })

        findViewById<ViewPager>(R.id.viewpager).apply {
            // The adapter holds eight fragments, so a limit of 8 on each side keeps every page
            // alive instead of destroying it while swiping.
            offscreenPageLimit = 8
            // The pager passes its scroll and selection events to the tab strip so the tabs follow
            // swipes.
            setOnPageChangeListener(swipey)
            currentItem = 0
        }
    }

    /**
     * Updates loading state.
     *
     * @param isLoading New loading state, ignored when null
     */
    private fun handleLoading(isLoading: Boolean?) {
        isLoading?.let {
            // Resets the flag after reading it, so that the observer added again in the next
            // onStart does not replay the same state. The null delivered by this reset is ignored
            // by the let guard.
            viewModel.loading.value = null

            findViewById<FrameLayout>(R.id.fl_loading_content).visibility = if (it) View.VISIBLE else View.GONE

            if (it) {
                val animation = AnimationUtils.loadAnimation(this, R.anim.scale)
                findViewById<LottieAnimationView>(R.id.loading_animation).startAnimation(animation)
            } else {
                // False is only posted after loading has finished, so the snackbar marks the end
                // of loading.
                Snackbar.make(findViewById<View>(R.id.cl_root), getString(R.string.content_loaded_info), Snackbar.LENGTH_LONG)
                    .apply { view.setBackgroundColor(ContextCompat.getColor(this@HomeActivity, R.color.color_green)) }
                    .show()
            }
        }
    }

    /**
     * Updates current tab.
     *
     * @param tabID ID of the tab to select
     * @param forceFragmentUpdate If current fragment must be refreshed
     */
    fun selectTab(tabID: Int, forceFragmentUpdate: Boolean) {
        // Animates to the tab. The tab ID is the pager position, which is also the adapter's
        // fragment index.
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabID, true)
        if (forceFragmentUpdate) {
            // Detaching and reattaching the fragment rebuilds its view.
            adapter.reloadFragment(tabID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)

        viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)

        setupViewPager()

        loadingDialog = ProgressDialog(this)
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start. The view model skips loading once content exists, so returning to
        // the screen does not reload.
        viewModel.loading.observe(this, loadingObserver)
        viewModel.loadContent(this)
    }

    override fun onStop() {
        viewModel.loading.removeObserver(loadingObserver)
        super.onStop()
    }
}
