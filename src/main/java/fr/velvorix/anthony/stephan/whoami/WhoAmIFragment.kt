/*
 * Runs a banner screen whose four child containers cycle through their own detail layouts in a
 * staggered slideshow. postSlideTasks queues four SlideTask runnables 200 ms apart on a
 * main-thread handler. Each one swaps its host for a new fragment showing the next layout, and the
 * last one queues the next round. A tap on a host restarts the round at once. setupHosts must run
 * before any SlideTask or setHostListeners, because both dereference the host fields.
 */
package fr.velvorix.anthony.stephan.whoami

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.CVContent
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.framework.widget.ClickableFragment
import fr.velvorix.anthony.stephan.framework.widget.ClickableFragment.ActionListener

class WhoAmIFragment : AbstractFragment() {

    override fun getViewModelClass(): Class<WhoAmIViewModel> {
        return WhoAmIViewModel::class.java
    }

    /**
     * Set once setupHosts has run and never cleared, so later view creations skip host setup and
     * onPause cancels only once the callbacks exist.
     */
    private var hostsInitialized = false
    private var host1Fragment: ClickableFragment? = null
    private var hostIndex1 = 0
    private var host2Fragment: ClickableFragment? = null
    private var hostIndex2 = 0
    private var host3Fragment: ClickableFragment? = null
    private var hostIndex3 = 0
    private var host4Fragment: ClickableFragment? = null
    private var hostIndex4 = 0

    /**
     * Created in onViewCreated before setupHosts; posting or cancelling any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback1: SlideTask
    private lateinit var callback2: SlideTask
    private lateinit var callback3: SlideTask
    private lateinit var callback4: SlideTask
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Listeners are cleared, so more taps do nothing until step 3 restores them; pending steps are
     * dropped and a round starts at 0, 200, 400 and 600 ms.
     */
    private val actionListener = object : ActionListener {
        override fun onAction() {
            setHostListeners(null)
            cancelSlideTasks()
            postSlideTasks(0)
        }
    }

    /**
     * Each emission queues a round 4000 ms out, including a value already set when onResume starts
     * observing.
     */
    private val contentObserver = Observer<CVContent> {
        scheduleSlides()
    }

    /**
     * The host references are set at once, so setHostListeners can use them even though the commit
     * runs later.
     */
    private fun setupHosts() {
        host1Fragment = WhoAmIDetailsFragment.newInstance(layouts1[hostIndex1])
        host2Fragment = WhoAmIDetailsFragment.newInstance(layouts2[hostIndex2])
        host3Fragment = WhoAmIDetailsFragment.newInstance(layouts3[hostIndex3])
        host4Fragment = WhoAmIDetailsFragment.newInstance(layouts4[hostIndex4])

        val tx = childFragmentManager.beginTransaction()
        tx.add(R.id.frameLayout_host_1, host1Fragment!!)
            .add(R.id.frameLayout_host_2, host2Fragment!!)
            .add(R.id.frameLayout_host_3, host3Fragment!!)
            .add(R.id.frameLayout_host_4, host4Fragment!!)
            .addToBackStack(null)
            .commit()
        hostsInitialized = true
        setHostListeners(actionListener)
    }

    /**
     * Moves host hostPosition (0 to 3) to the next layout in its array and wraps at the end; with
     * two layouts the index goes 0, 1, 0. The new fragment is stored in the host field, so later
     * setHostListeners calls reach the one on screen.
     */
    private fun advanceHost(hostPosition: Int) {
        var targetLayout: ClickableFragment = WhoAmIDetailsFragment.newInstance(layouts1[hostIndex1])
        var targetId = R.id.frameLayout_host_1

        when(hostPosition) {
            0 -> {
                hostIndex1++
                if (hostIndex1 >= layouts1.size) {
                    hostIndex1 = 0
                }
                targetLayout = WhoAmIDetailsFragment.newInstance(layouts1[hostIndex1])
                host1Fragment = targetLayout

                targetId = R.id.frameLayout_host_1
            }
            1 -> {
                hostIndex2++
                if (hostIndex2 >= layouts2.size) {
                    hostIndex2 = 0
                }
                targetLayout = WhoAmIDetailsFragment.newInstance(layouts2[hostIndex2])
                host2Fragment = targetLayout

                targetId = R.id.frameLayout_host_2
            }
            2 -> {
                hostIndex3++
                if (hostIndex3 >= layouts3.size) {
                    hostIndex3 = 0
                }
                targetLayout = WhoAmIDetailsFragment.newInstance(layouts3[hostIndex3])
                host3Fragment = targetLayout

                targetId = R.id.frameLayout_host_3
            }
            3 -> {
                hostIndex4++
                if (hostIndex4 >= layouts4.size) {
                    hostIndex4 = 0
                }
                targetLayout = WhoAmIDetailsFragment.newInstance(layouts4[hostIndex4])
                host4Fragment = targetLayout

                targetId = R.id.frameLayout_host_4
            }
        }
        // A fresh fragment instance replaces the old one, which is what plays the slide-in and
        // slide-out animation. It is kept off the back stack, so the old one is destroyed.
        val tx = childFragmentManager.beginTransaction()
        tx.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        tx.replace(targetId, targetLayout)
            .commit()
    }

    /**
     * With timeDelta 4000 the steps run at 4000, 4200, 4400 and 4600 ms; step 3 posts the next
     * round with 4000, so rounds start 4600 ms apart.
     */
    private fun postSlideTasks(timeDelta: Int) {
        handler.postDelayed(callback1, timeDelta.toLong())
        handler.postDelayed(callback2, (timeDelta + 200).toLong())
        handler.postDelayed(callback3, (timeDelta + 400).toLong())
        handler.postDelayed(callback4, (timeDelta + 600).toLong())
    }

    /**
     * Only pending steps are removed; the indices stay, so the next round continues from the
     * layouts now shown.
     */
    private fun cancelSlideTasks() {
        handler.removeCallbacks(callback1)
        handler.removeCallbacks(callback2)
        handler.removeCallbacks(callback3)
        handler.removeCallbacks(callback4)
    }

    private inner class SlideTask(private val step: Int) : Runnable {

        override fun run() {
            advanceHost(step)
            // Drops any other pending copy of this task, for example when two content emissions
            // each posted a round, so a host advances once per round.
            handler.removeCallbacks(this)
            if (step == 0) {
                setHostListeners(null)
            }
            // Runs after advanceHost(3), so the listener reaches all four newly shown fragments.
            if (step == 3) {
                postSlideTasks(4000)
                setHostListeners(actionListener)
            }
        }
    }

    private fun setHostListeners(listener: ActionListener?) {
        host1Fragment!!.setListener(listener)
        host2Fragment!!.setListener(listener)
        host3Fragment!!.setListener(listener)
        host4Fragment!!.setListener(listener)
    }

    private fun scheduleSlides() {
        postSlideTasks(4000)
    }

    /**
     * Zooms the view to 115% around its bottom-centre pivot over 7 s, then back, repeating
     * indefinitely.
     */
    private fun startZoomAnimation(view: View) : ScaleAnimation{
        val mScaleAnimation = ScaleAnimation(1f, 1.15f, 1f, 1.15f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f)
        mScaleAnimation.duration = 7000 // duration in ms
        mScaleAnimation.fillAfter = true // persist transform after animation ends
        mScaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        mScaleAnimation.repeatMode = Animation.REVERSE
        mScaleAnimation.repeatCount = Animation.INFINITE
        view.animation = mScaleAnimation
        mScaleAnimation.start()
        return mScaleAnimation
    }

    /**
     * Observation stops first, so no emission posts a round again after the pending steps are
     * cancelled.
     */
    override fun onPause() {
        fragmentController.viewModel.content.removeObserver(contentObserver)
        if (hostsInitialized) {
            cancelSlideTasks()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        fragmentController.viewModel.content.observe(this, contentObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indices are reset, so each host starts on the first layout of its array.
        if (!hostsInitialized) {
            callback1 = SlideTask(0)
            callback2 = SlideTask(1)
            callback3 = SlideTask(2)
            callback4 = SlideTask(3)
            hostIndex1 = 0
            hostIndex2 = 0
            hostIndex3 = 0
            hostIndex4 = 0
            setupHosts()
        }
        // Started on each view creation, because onCreateView inflates a new banner view each
        // time.
        startZoomAnimation(requireView().findViewById<AppCompatImageView>(R.id.iv_banner))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_who_am_i, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * advanceHost reads these arrays by index and starts each host at index 0, so every array
         * must have at least one layout.
         */
        private val layouts1 = intArrayOf(
            R.layout.fragment_who_am_i_details_1_1,
            R.layout.fragment_who_am_i_details_2_1
        )

        private val layouts2 = intArrayOf(
            R.layout.fragment_who_am_i_details_1_2,
            R.layout.fragment_who_am_i_details_2_2
        )

        private val layouts3 = intArrayOf(
            R.layout.fragment_who_am_i_details_1_3,
            R.layout.fragment_who_am_i_details_2_3
        )

        private val layouts4 = intArrayOf(
            R.layout.fragment_who_am_i_details_1_4,
            R.layout.fragment_who_am_i_details_2_4
        )
    }
}
