/*
 * Runs the organiser's main screen: a toolbar, a navigation drawer and one container into which
 * each section is swapped as a fragment. onCreate wires the drawer toggle, shows the home fragment
 * and fills the drawer header from the shared Constant values. onResume reloads those values from
 * the "loginstatus" preferences when the stored flag is "yes" and fills the header again. Drawer
 * items replace the container's fragment and, outside home, swap the drawer icon for a back arrow
 * that routes through onBackPressed, which decides where to go from the current action bar title.
 * Logout posts to the server and clears the stored login flag on success.
 */
package belnolix.com.nextcricketscoring.organiser

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.admin_fragments.AllMatchesSeparate
import belnolix.com.nextcricketscoring.admin.admin_fragments.HowtouseFrag
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.Profile_Edit
import belnolix.com.nextcricketscoring.offline.activities.Offline_allMatches
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.AllPlayerDetail_fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Blog_fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Cameraman_fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Contect_us_frag
import belnolix.com.nextcricketscoring.organiser.org_fragments.Edit_Comment_fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Gallery_fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Groups_frag_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Home_Fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.News_fragment_organiser
import belnolix.com.nextcricketscoring.organiser.org_fragments.Scorer_fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Tournament_fragment_org
import belnolix.com.nextcricketscoring.organiser.org_fragments.Videos_fragment_org
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * The activity is its own drawer item listener, so setnevigation registers this instance with the
 * NavigationView.
 */
class MainActivityOrganiser : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to true only just before a back press on the Home screen is handed to the framework;
     * nothing else in this class reads it.
     */
    var backpressed = false
    /**
     * Reassigned by setdrawericon, so it refers to the most recently created toggle.
     */
    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var navigationView: NavigationView
    private lateinit var drawerLayout: DrawerLayout
    /**
     * The header views are looked up from the drawer's first header view in setnevigation, which
     * runs from both onCreate and onResume.
     */
    private lateinit var adminName: TextView
    private lateinit var adminrole: TextView
    private lateinit var imageView: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main__organiser)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_org))
        drawerLayout = findViewById(R.id.drawer_layout)
        val fab: FloatingActionButton = findViewById(R.id.fab_org)
        fab.setOnClickListener { }
        // Passing the toolbar makes the toggle draw the drawer icon on it and open or close the
        // drawer on tap; syncState then matches the icon to the drawer's current state.
        toggle = ActionBarDrawerToggle(
            this, drawerLayout, findViewById<Toolbar>(R.id.toolbar_org), R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        //DefaultFrag
        val fragment_org = Home_Fragment_org()
        val manager = supportFragmentManager
        // The home fragment is placed on every creation, whether or not a saved state exists. No
        // transaction in this class is added to the back stack, so back navigation is handled by
        // hand in onBackPressed.
        manager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            android.R.anim.fade_out
        ).replace(R.id.container, fragment_org).commit()
        setnevigation()
    }

    private fun setnevigation() {
        navigationView = findViewById(R.id.nav_view)
        val headerView: View = navigationView.getHeaderView(0)
        // A null tint list keeps each menu icon's own colours instead of tinting them all.
        navigationView.itemIconTintList = null
        navigationView.setNavigationItemSelectedListener(this)
        adminName = headerView.findViewById(R.id.admin_name)
        adminrole = headerView.findViewById(R.id.adminrole)
        imageView = headerView.findViewById(R.id.imageView)
        // The header shows whatever name and role Constant holds at this moment; onResume runs
        // after onCreate and fills these again from preferences.
        adminName.text = Constant.userName
        adminrole.text = Constant.roleName
        // Tapping the header image opens profile editing for the current access_id, passed under
        // the "userid" extra.
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@MainActivityOrganiser, Profile_Edit::class.java)
                intent.putExtra("userid", Constant.access_id)
                startActivity(intent)
            }

        })

    }

    /**
     * Since nothing is on the fragment back stack, the action bar title decides the step: an open
     * drawer is closed, a group page goes back to the groups list, any other title except "Home"
     * goes to the home fragment, and "Home" leaves the activity. Example: with title "Scorer", one
     * press shows Home and a second press exits.
     */
    override fun onBackPressed() {
        val drawer: DrawerLayout = drawerLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The group check comes before the "Home" test so a page titled with
            // Constant.groupname returns to the groups list with the back arrow, not to home.
            if(supportActionBar!!.title == Constant.groupname){
                arrowback()
                val groups_frag_org = Groups_frag_org()
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, groups_frag_org).commit()
            }else
            if(supportActionBar!!.title!! != "Home") {
            // This only highlights the home item; it does not fire onNavigationItemSelected and
            // does not call setdrawericon.
            checkitem(R.id.home)
                val fragment_org = Home_Fragment_org()
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, fragment_org).commit()
            } else {
                backpressed = true
                // With nothing on the fragment back stack, the default back action finishes the
                // activity.
                super.onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_activity__organiser, menu)
        // Returning true makes the inflated menu appear in the action bar.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        when (item.itemId) {
            // android.R.id.home is the toolbar's home/up button, sent to the same back logic as
            // the system back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // The settings item acts as logout behind a confirmation dialog; only "Yes" calls
            // logout, while "No" or tapping outside the cancelable dialog just closes it.
            R.id.action_settings -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Logout")
                builder.setMessage("Do You want to Logout?")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes"
                ) { dialog, which ->
                    logout()
                    dialog.dismiss()
                }

                builder.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                val alertDialog: AlertDialog = builder.create()
                alertDialog.show()
                return true
            }
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item)

    }

    /**
     * Restores the drawer icon after arrowback replaced it: the navigation icon is cleared, then a
     * fresh toggle bound to the toolbar is created and registered, and syncState draws the drawer
     * icon for the drawer's current state. Called when home is chosen in the drawer.
     */
    fun setdrawericon() {
        findViewById<Toolbar>(R.id.toolbar_org).navigationIcon = null
        toggle.isDrawerIndicatorEnabled = true
        toggle = ActionBarDrawerToggle(
            this, drawerLayout, findViewById<Toolbar>(R.id.toolbar_org), R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * Shows the back arrow and replaces the toolbar's navigation click handler so a tap runs
     * onBackPressed instead of opening the drawer.
     */
    private fun arrowback() {
        findViewById<Toolbar>(R.id.toolbar_org).setNavigationIcon(R.drawable.ic_arrow_back)
        findViewById<Toolbar>(R.id.toolbar_org).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * onBackPressed compares this title with Constant.groupname and "Home", so the text set here
     * decides where the next back press leads.
     */
    fun settital(text: String) {
        supportActionBar!!.setTitle(text)

    }

    /**
     * Public way to open a fragment with the back arrow shown, using the same animation and
     * container as the drawer items.
     */
    fun openfragment(fragment: Fragment) {
        arrowback()
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            android.R.anim.fade_out
        ).replace(R.id.container, fragment).commit()

    }

    /**
     * Only changes which drawer item is highlighted; it does not switch fragments.
     */
    fun checkitem(home: Int) {
        navigationView.setCheckedItem(home)

    }

    /**
     * Each branch except the offline one replaces the container with a new fragment instance, and
     * every branch but home shows the back arrow first. After any item the drawer closes and true
     * is returned so the tapped item shows as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.DescriptionVideos -> {
                arrowback()
                val frag = HowtouseFrag()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, frag).commit()
            }
            R.id.groups -> {
                arrowback()
                val groups_frag_org = Groups_frag_org()
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, groups_frag_org).commit()
            }
            R.id.home -> {
                setdrawericon()
                val fragment_org = Home_Fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, fragment_org).commit()
            }
            R.id.player -> {
                arrowback()
                // The player, tournament and teams branches store a URL in Constant.common_api
                // before creating the fragment; it ends with the organiser's access_id followed by
                // "&PID=" with no value after it.
                Constant.common_api = Constant_org.orgPlayerDetails + Constant.access_id + "&PID="
                val detail_fragment_org = AllPlayerDetail_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, detail_fragment_org).commit()
            }
            R.id.tounamnet -> {
                arrowback()
                Constant.common_api = Constant_org.orgTournamentDetails + Constant.access_id + "&PID="
                val tournament_fragment_org = Tournament_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, tournament_fragment_org).commit()
            }
            R.id.teams -> {
                arrowback()
                Constant.common_api = Constant_org.orgTeamDetails + Constant.access_id + "&PID="
                // Teams reuses Tournament_fragment_org; only the Constant.common_api value differs
                // from the tournament branch.
                val tournament_fragment_org = Tournament_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, tournament_fragment_org).commit()
            }
            R.id.matches -> {
                arrowback()
                val separate = AllMatchesSeparate()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, separate).commit()
            }
            R.id.scorer -> {
                arrowback()
                val scorer_fragment_org = Scorer_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, scorer_fragment_org).commit()
            }
            R.id.cameraman -> {
                arrowback()
                val cameraman_fragment_org = Cameraman_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, cameraman_fragment_org).commit()
            }
            R.id.commmentary -> {
                Log.d("Matches_fragment_org", Constant_sc.match_id)
                arrowback()
                val comment_fragment_org = Edit_Comment_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, comment_fragment_org).commit()
            }
            R.id.contact -> {
                Log.d("Matches_fragment_org", Constant_sc.match_id)
                arrowback()
                val comment_fragment_org = Contect_us_frag()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, comment_fragment_org).commit()
            }
            // This branch and the next three use the R class from the com.belnolix package, not
            // the imported R. The ids must exist in that class for these items to match.
            com.belnolix.nextcricketscoring.R.id.gallery -> {
                arrowback()
                val comment_fragment_org = Gallery_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, comment_fragment_org).commit()
            }
            com.belnolix.nextcricketscoring.R.id.videos -> {
                arrowback()
                val videos_fragment_org = Videos_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, videos_fragment_org).commit()
            }
            com.belnolix.nextcricketscoring.R.id.news -> {
                arrowback()
                val news_fragment_organiser = News_fragment_organiser()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, news_fragment_organiser).commit()
            }
            com.belnolix.nextcricketscoring.R.id.blogs -> {
                arrowback()
                val blog_fragment_org = Blog_fragment_org()
                val manager = supportFragmentManager
                manager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    android.R.anim.fade_out
                ).replace(R.id.container, blog_fragment_org).commit()
            }
            // Offline matches open a separate activity instead of a fragment, so the container and
            // toolbar icon stay as they were.
            R.id.offmatches -> {
                startActivity(Intent(this@MainActivityOrganiser, Offline_allMatches::class.java))
            }
        }

        // Reached for every item, including ones no branch matched.
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    //LOGOUT
    internal fun logout() {
        // Sends a POST with no body to Constant.logout with access_id appended; for access_id "42"
        // the URL is Constant.logout followed by "42". The request runs asynchronously and Volley
        // delivers the listeners on the main thread.
        val queue = Volley.newRequestQueue(this)
        val logout = Constant.logout + Constant.access_id
        // On success the stored login state is cleared and the screen closed
        val responseListener = Response.Listener<String> {
            // Only the "islogin" flag becomes "no"; the other stored keys stay, and onResume
            // ignores them while the flag is not "yes".
            getSharedPreferences("loginstatus", Context.MODE_PRIVATE).edit()
                .putString("islogin", "no").apply()
            finish()
        }
        // On any network or server error only a toast is shown; the stored login state is
        // unchanged and the screen stays open.
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                customtoast("Something went wrong")
            }
        }
        // The anonymous subclass adds nothing to StringRequest.
        queue.add(object : StringRequest(Method.POST, logout, responseListener, errorListener) {})


    }

    /**
     * Shows a short toast and tints its background black where the toast exposes a view.
     */
    fun customtoast(msg: String) {
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        val view = toast.view
        // Newer platforms return no view for plain toasts
        view?.background?.setColorFilter(
            ContextCompat.getColor(this, R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        toast.show()
    }

    /**
     * Runs after onCreate and again each time the user returns from another screen such as profile
     * editing, so the header reflects the latest stored values.
     */
    override fun onResume() {
        super.onResume()
        val preferences = getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
        // A missing flag reads as "no", so the Constant values are kept as they were and only the
        // header is refilled.
        val islogin = preferences.getString("islogin", "no")
        if (islogin!!.equals("yes", ignoreCase = true)) {
            // Missing keys read as empty strings, so the `!!` conversions below never meet a null
            // from an absent key.
            val rolename = preferences.getString("Rolename", "")
            val userName = preferences.getString("User_Name", "")
            val role = preferences.getString("role", "")
            val adminid = preferences.getString("access_id", "")

            Constant.roleName = rolename!!
            Constant.userName = userName!!
            Constant.role = role!!
            Constant.access_id = adminid!!
        }
        // Repeats the header lookup and listener setup so the name and role just loaded are shown.
        setnevigation()
    }
}
