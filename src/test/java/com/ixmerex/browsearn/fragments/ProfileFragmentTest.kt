/*
 * Checks the profile page, which is the fourth pager page and opens from its intro tab. A profile
 * saved on the server must fill the form and draw its interests in white. Each tap on an interest
 * toggles it in the USER_INTEREST preference, a JSON array of color and name objects. Submitting
 * checks the name, DOB, occupation, gender and interests in that order. A full form is saved on
 * the server and its name in USER_NAME, while a failed request shows "Something went wrong...".
 */
package com.ixmerex.browsearn.fragments

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixmerex.browsearn.AppHost
import com.ixmerex.browsearn.MainActivity
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.intro.FragmentListAdapter
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private val context = AppHost.start()

    /**
     * The helper taps the profile tab and waits until page 3 has a view, because that view appears
     * only after the tap.
     */
    private fun openProfilePage(): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.intro_profile).performClick()
        val pages = main.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentListAdapter
        AppHost.waitUntil("the profile page") { pages.getItem(3).view != null }
        return pages.getItem(3).view!!
    }

    /**
     * The helper waits for all eight interests and lays the list out so that each row has a view
     * holder. It then returns the rows' name labels in adapter order, and the tests tap a label's
     * parent, the view that holds it.
     */
    private fun interestLabels(page: View): List<TextView> {
        val interests = page.findViewById<RecyclerView>(R.id.recyclerView)
        AppHost.waitUntil("the interests") { interests.adapter?.itemCount == 8 }
        interests.measure(0, 0); interests.layout(0, 0, 480, 1600)
        return (0 until 8).map { interests.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txt_name) }
    }

    @Test
    fun showsTheSavedProfileWithItsInterestsMarked() {
        val keys = AppHost.signIn(context)
        // set_profile replaces all five fields with the posted values. get_profile later splits
        // "Travel,Food" on commas, so this profile has two interests.
        AppHost.post("type" to "set_profile", "id" to keys.getString("id"), "api_key" to keys.getString("api_key"),
            "name" to "Asha", "dob" to "1990-5-4", "gender" to "Female", "occupation" to "Student", "interest" to "Travel,Food")
        val page = openProfilePage()
        AppHost.waitUntil("the profile") { page.findViewById<EditText>(R.id.etxt_name).text.toString() == "Asha" }
        assertEquals("1990-5-4", page.findViewById<EditText>(R.id.txt_dob).text.toString())
        assertEquals("Student", page.findViewById<Spinner>(R.id.spinner_occupation).selectedItem)
        assertEquals(true, page.findViewById<RadioButton>(R.id.radio_button_female).isChecked)
        // Selected interests are drawn in white, and sorting makes the check independent of the
        // row order.
        val white = context.getColor(R.color.white)
        assertEquals(listOf("Food", "Travel"), interestLabels(page).filter { it.currentTextColor == white }.map { it.text.toString() }.sorted())

        // rows bound again still let one tap unselect a saved interest
        page.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
        (interestLabels(page).first { it.text == "Travel" }.parent as View).performClick()
        // The stored text is compared whole, so both the remaining entry and its key order (color
        // before name) must match.
        assertEquals("[{\"color\":\"SELECTED\",\"name\":\"Food\"}]",
            context.getSharedPreferences("USER_INTEREST", Context.MODE_PRIVATE).getString("USER_INTEREST", ""))
    }

    @Test
    fun aSaveThatFailsSaysSo() {
        AppHost.signIn(context)
        // The save endpoint now points at a .invalid host, so the save request cannot succeed.
        context.getSharedPreferences("MyIp", Context.MODE_PRIVATE).edit().putString("NewValueVer", "https://profile.invalid/api").commit()
        // A stored Food choice satisfies the interest check. With the fields below filled, every
        // check passes and the form reaches the failing request.
        context.getSharedPreferences("USER_INTEREST", Context.MODE_PRIVATE).edit()
            .putString("USER_INTEREST", "[{\"color\":\"SELECTED\",\"name\":\"Food\"}]").commit()
        val page = openProfilePage()
        page.findViewById<EditText>(R.id.etxt_name).setText("Asha Rao")
        page.findViewById<EditText>(R.id.txt_dob).setText("1990-5-4")
        page.findViewById<Spinner>(R.id.spinner_occupation).setSelection(1)
        page.findViewById<RadioButton>(R.id.radio_button_female).isChecked = true
        page.findViewById<View>(R.id.btn_submit).performClick()
        AppHost.waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == "Something went wrong..." }
    }

    @Test
    fun checksTheFormInOrderThenSavesIt() {
        val keys = AppHost.signIn(context)
        // a saved name shows when the loaded profile has been applied, so it can't overwrite the form later
        AppHost.post("type" to "set_profile", "id" to keys.getString("id"), "api_key" to keys.getString("api_key"), "name" to "Asha")
        val page = openProfilePage()
        val name = page.findViewById<EditText>(R.id.etxt_name)
        AppHost.waitUntil("the profile") { name.text.toString() == "Asha" }
        // Clearing the loaded name makes the first submit stop at the name check.
        name.setText("")
        val labels = interestLabels(page)
        val dob = page.findViewById<EditText>(R.id.txt_dob)
        val occupation = page.findViewById<Spinner>(R.id.spinner_occupation)
        val submit = page.findViewById<View>(R.id.btn_submit)
        // Each submit stops at the first missing field. Filling one field per round therefore
        // walks through the checks: name, DOB, occupation, gender, then interest.
        submit.performClick()
        assertEquals("Please fill the Name.", name.error)
        name.setText("Asha Rao")
        submit.performClick()
        assertEquals("Please fill the DOB", dob.error)
        dob.setText("1990-5-4")
        submit.performClick()
        assertEquals("Please Select Occupation", ShadowToast.getTextOfLatestToast())
        // This is position 1 of the occupation list, which the saved profile below reads back as
        // "Salaried".
        occupation.setSelection(1)
        submit.performClick()
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast())
        page.findViewById<RadioButton>(R.id.radio_button_female).isChecked = true
        submit.performClick()
        assertEquals("Please Select Atleast One Interest", ShadowToast.getTextOfLatestToast())

        // a tap toggles an interest in USER_INTEREST
        val chosen = {
            val list = JSONArray(context.getSharedPreferences("USER_INTEREST", Context.MODE_PRIVATE).getString("USER_INTEREST", "[]"))
            (0 until list.length()).map { list.getJSONObject(it).getString("name") }
        }
        // The taps turn Travel on, Food on, then Travel off again, leaving only Food.
        for (interest in listOf("Travel", "Food", "Travel")) (labels.first { it.text == interest }.parent as View).performClick()
        assertEquals(listOf("Food"), chosen())
        (labels.first { it.text == "Music" }.parent as View).performClick()
        // A new choice is appended after the earlier ones, keeping the order of the taps.
        assertEquals(listOf("Food", "Music"), chosen())
        // rows bound again show the tapped choice
        page.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
        val white = context.getColor(R.color.white)
        assertEquals(listOf("Food", "Music"), interestLabels(page).filter { it.currentTextColor == white }.map { it.text.toString() }.sorted())

        // Every check now passes, so the form is sent to the server.
        submit.performClick()
        AppHost.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "Profile updated successfully" }
        assertEquals("Asha Rao", context.getSharedPreferences("USER_NAME", Context.MODE_PRIVATE).getString("USERNAME", ""))
        // get_profile answers interests as objects with an "interest" key, in the order of the
        // stored comma-separated text, and two are expected here.
        val profile = AppHost.post("type" to "get_profile", "id" to keys.getString("id"), "api_key" to keys.getString("api_key")).getJSONObject("result")
        assertEquals(listOf("Asha Rao", "1990-5-4", "Salaried", "Female", "Food,Music"),
            listOf(profile.getString("name"), profile.getString("dob"), profile.getString("occupation"), profile.getString("gender"),
                (0 until 2).joinToString(",") { profile.getJSONArray("interest").getJSONObject(it).getString("interest") }))
    }
}
