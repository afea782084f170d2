/*
 * Serves one fixed list of eight fragments both to the ViewPager, as a fragment pager adapter, and
 * to the SwipeyTabs strip. This keeps page index, tab index and label index the same. Tab views
 * come from a layout with labels taken from a string array. Clicks are reported through
 * tabClicked, and page selection is passed on to every fragment.
 */
package fr.velvorix.anthony.stephan.usecase.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.framework.widget.swipeytabs.SwipeyTabs
import fr.velvorix.anthony.stephan.framework.widget.swipeytabs.SwipeyTabsAdapter
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.fragment.aboutme.AboutMeFragment
import fr.velvorix.anthony.stephan.fragment.experiences.ExperiencesFragment
import fr.velvorix.anthony.stephan.ui.interest.InterestsFragment
import fr.velvorix.anthony.stephan.projects.ProjectsFragment
import fr.velvorix.anthony.stephan.skills.SkillsFragment
import fr.velvorix.anthony.stephan.training.TrainingsFragment
import fr.velvorix.anthony.stephan.whoami.WhoAmIFragment
import fr.velvorix.anthony.stephan.usecase.contact.ContactFragment

import java.util.LinkedList

/**
 * tabClicked receives the position of the clicked tab.
 */
class TabsAdapter(private val context: Context, private val fragmentManager: FragmentManager, private val tabClicked: (position:Int)->Unit): androidx.fragment.app.FragmentPagerAdapter(fragmentManager), SwipeyTabsAdapter {

    /**
     * The fragments are created once, and getItem always returns these same instances.
     */
    private val fragments = LinkedList<AbstractFragment>()
    /**
     * createTabView indexes this array by position, so it needs at least one label per fragment.
     */
    private val tabLabels = context.resources.getStringArray(R.array.swipey_tabs_labels)

    init {
        // The insertion order fixes each page's position from 0 to 7.
        fragments.add(0, WhoAmIFragment())
        fragments.add(1, AboutMeFragment())
        fragments.add(2, ExperiencesFragment())
        fragments.add(3, ProjectsFragment())
        fragments.add(4, TrainingsFragment())
        fragments.add(5, SkillsFragment())
        fragments.add(6, InterestsFragment())
        fragments.add(7, ContactFragment())
    }

    override fun getTabCount(): Int {
        return fragments.size
    }

    override fun createTabView(position: Int, root: SwipeyTabs): TextView {
        return (LayoutInflater.from(context).inflate(R.layout.swipey_tab_indicator, root, false) as TextView).apply {
            text = tabLabels[position]
            setOnClickListener{
                tabClicked(position)
            }
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun reloadFragment(target: Int) {
        // Detaches and reattaches in a single transaction, keeping the same instance. A target
        // outside 0–7 makes the list throw IndexOutOfBoundsException.
        fragmentManager.beginTransaction().detach(fragments[target]).attach(fragments[target]).commit()
    }

    override fun getItem(position: Int): AbstractFragment {
        return fragments[position]
    }

    fun notifyPageSelected(position: Int) {
        if (fragments.isNotEmpty()) {
            // Calls onPageDeselected on the fragment at the given position. Then each fragment
            // receives the selected position together with its own index, so it can compare the
            // two.
            fragments[position].onPageDeselected()
            fragments.forEach {
                it.onSelectedPage(position, fragments.indexOf(it))
            }
        }
    }

}
