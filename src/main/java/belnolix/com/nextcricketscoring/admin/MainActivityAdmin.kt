/*
 * Hosts the admin area: a drawer activity that swaps one fragment at a time into R.id.container in
 * response to drawer picks, back presses and calls to openfragment. onCreate shows the home
 * fragment and wires the drawer toggle. onResume copies the login details from the "loginstatus"
 * preferences into Constant and refreshes the drawer header from them. The toolbar icon is a back
 * arrow on inner screens (arrowback) and the drawer toggle on home (setdrawericon), and
 * onBackPressed picks its target from the title that fragments set through settital.
 */
package belnolix.com.nextcricketscoring.admin

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.admin_fragments.AllMatchesSeparate
import belnolix.com.nextcricketscoring.admin.admin_fragments.AllPlayerDetailFragmentAdmin
import belnolix.com.nextcricketscoring.admin.admin_fragments.Blogfragmentadmin
import belnolix.com.nextcricketscoring.admin.admin_fragments.CameramanFragment
import belnolix.com.nextcricketscoring.admin.admin_fragments.GalleryFragmentAdmin
import belnolix.com.nextcricketscoring.admin.admin_fragments.GroupsFrag
import belnolix.com.nextcricketscoring.admin.admin_fragments.HomeFragmentAdmin
import belnolix.com.nextcricketscoring.admin.admin_fragments.HowtouseFrag
import belnolix.com.nextcricketscoring.admin.admin_fragments.MatchesFragmentAdmin
import belnolix.com.nextcricketscoring.admin.admin_fragments.NewsFragmentAdmin
import belnolix.com.nextcricketscoring.admin.admin_fragments.OrganiserFragment
import belnolix.com.nextcricketscoring.admin.admin_fragments.ScorerFragment
import belnolix.com.nextcricketscoring.admin.admin_fragments.TournamentFragment
import belnolix.com.nextcricketscoring.admin.admin_fragments.UserFragment
import belnolix.com.nextcricketscoring.admin.admin_fragments.UserReviewFrag
import belnolix.com.nextcricketscoring.admin.admin_fragments.VideosFragmentAdmin
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.Profile_Edit

class MainActivityAdmin : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to true only in onBackPressed, just before the default back handling runs on the Home
     * screen; nothing in this class reads it.
     */
    var backpressed: Boolean = false
    /**
     * setdrawericon replaces this with a new instance, so it holds the most recently created
     * toggle.
     */
    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var drawer_layout: DrawerLayout
    /**
     * These header views of the navigation drawer are filled in by setnevigation, which runs from
     * both onCreate and onResume.
     */
    private lateinit var admin_name: TextView
    private lateinit var adminrole: TextView
    private lateinit var imageView: ImageView
    private lateinit var navigationView: NavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_admin)
        setSupportActionBar(findViewById(R.id.toolbar))
        // drawer_layout has to be assigned before the toggle is built, and before onBackPressed or
        // customtoast can run, because all of them use it.
        drawer_layout = findViewById(R.id.drawer_layout) as DrawerLayout
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { }
        toggle = ActionBarDrawerToggle(
            this, drawer_layout, findViewById<Toolbar>(R.id.toolbar),
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        // syncState is called after the listener is added, so the toolbar icon matches the
        // drawer's current open or closed state.
        toggle.syncState()
        // The home fragment is the first screen; replace leaves exactly one fragment in the
        // container, and no back stack entry is added.
        val admin = HomeFragmentAdmin()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right, android.R.anim.fade_out
            )
            .replace(R.id.container, admin).commit()

        // onResume runs after onCreate and calls setnevigation again, so the header is written
        // twice on first start; the second pass uses the values onResume has just loaded into
        // Constant.
        setnevigation()
    }

    /**
     * Looks up the drawer and its header, makes this activity the item listener and writes
     * Constant.userName and Constant.roleName into the header. Calling it again reassigns the same
     * views and listeners.
     */
    private fun setnevigation() {
        navigationView = findViewById(R.id.nav_view) as NavigationView
        var headerView = navigationView.getHeaderView(0);
        // Passing null removes the drawer's icon tint, so each menu icon shows its own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this)
        admin_name = headerView.findViewById(R.id.admin_name) as TextView
        adminrole = headerView.findViewById(R.id.adminrole) as TextView
        imageView = headerView.findViewById(R.id.imageView) as ImageView
        admin_name.setText(Constant.userName)
        adminrole.setText(Constant.roleName)
        // Tapping the header picture opens Profile_Edit with Constant.access_id under the "userid"
        // extra; the id is read when the tap happens, not when the listener is set.
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(
                    this@MainActivityAdmin,
                    Profile_Edit::class.java
                )
                intent.putExtra("userid", Constant.access_id)
                startActivity(intent)
            }
        })
    }

    /**
     * On every resume this reloads the shared Constant fields from the "loginstatus" preferences,
     * then redraws the drawer header from them.
     */
    override fun onResume() {
        super.onResume()
        val sharedPreferences = getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
        val intial = sharedPreferences.getString("islogin", "no")
        // Only an "islogin" value of "yes" (in any case) copies the fields; otherwise Constant
        // keeps what it already held. The "no" default keeps the !! from failing when the key is
        // missing, and the "" defaults below do the same for the four fields.
        if (intial!!.equals("yes", ignoreCase = true)) {
            val rolename = sharedPreferences.getString("Rolename", "")
            val username = sharedPreferences.getString("User_Name", "")
            val role = sharedPreferences.getString("role", "")
            val access_id = sharedPreferences.getString("access_id", "")
            Constant.roleName = rolename!!
            Constant.userName = username!!
            Constant.role = role!!
            Constant.access_id = access_id!!
        }

        setnevigation()

    }

    /**
     * Back moves one level up instead of leaving. An open drawer closes first, a group screen goes
     * to the groups list, any other title except "Home" goes to Home, and only on Home does the
     * default back behaviour run.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            val title = supportActionBar!!.title
            // The group-name check comes before the Home check, so a group screen returns to
            // GroupsFrag and not straight to Home.
            if (title == Constant.groupname) {
                // GroupsFrag is not the home screen, so the back arrow stays on the toolbar.
                arrowback()
                val frag = GroupsFrag()
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right, android.R.anim.fade_out
                    )
                    .replace(R.id.container, frag).commit()
            } else if (title!! != "Home") {
                // Marks Home as checked in the drawer so the highlighted item matches the fragment
                // shown.
                checkitem(R.id.home)
                val admin = HomeFragmentAdmin()
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right, android.R.anim.fade_out
                    )
                    .replace(R.id.container, admin).commit()
            } else {
                backpressed = true
                super.onBackPressed()
            }

        }
    }


    /**
     * Highlights a drawer item by its menu id; this only changes the checked state and opens no
     * fragment.
     */
    fun checkitem(home: Int) {
        navigationView.setCheckedItem(home)
    }


    /**
     * Lets callers outside the drawer show a fragment. It puts the back arrow on the toolbar, then
     * replaces the container with the same animation the drawer branches use. Nothing goes on the
     * back stack, so going back from here relies on onBackPressed's title checks.
     */
    fun openfragment(fragment: Fragment) {
        arrowback()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right, android.R.anim.fade_out
            )
            .replace(R.id.container, fragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button is sent through the same title-based back logic as the
            // system back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // The settings menu item works as logout: it shows a cancellable confirm dialog, and
            // only "Yes" calls logout.
            R.id.action_settings -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Logout")
                builder.setMessage("Do You want to Logout?")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // logout only queues the request; the screen changes later, when
                            // LogoutResponseListener receives the response.
                            logout()
                            dialog.dismiss()
                        }
                    })
                builder.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                val alertDialog = builder.create()
                alertDialog.show()


                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends a POST to Constant.logout with Constant.access_id joined straight onto it, with no
     * separator added, so the id must be loaded before this runs. A successful response goes to
     * LogoutResponseListener, which leaves this activity for the login screen.
     */
    internal fun logout() {
        val queue: RequestQueue
        // Each logout call creates a new request queue.
        queue = Volley.newRequestQueue(this)
        val url = Constant.logout + Constant.access_id
        val request = object : StringRequest(
            Request.Method.POST, url,
            LogoutResponseListener((this)),
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    applicationContext
                }
            }) {
        }


        queue.add(request)
    }


    /**
     * Each drawer item swaps in its fragment with the same slide-in and fade-out animation. Every
     * branch except Home puts the back arrow on the toolbar, and Home puts the drawer icon back.
     * For any id, listed or not, the drawer closes and true is returned, so the tapped item shows
     * as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId

        if (id == R.id.matches) {
            arrowback()
            val separate = AllMatchesSeparate()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, separate).commit()

        } else if (id == R.id.teams) {
            arrowback()
            // Teams and tournaments both open TournamentFragment; the only difference is the
            // endpoint placed in Constant.common_api, which is set before the fragment is created.
            Constant.common_api = Constant.teamDetail
            val teams = TournamentFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, teams).commit()

        } else if (id == R.id.tounamnet) {
            arrowback()

            Constant.common_api = Constant.tournamentDetails
            val tournamentfragment = TournamentFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, tournamentfragment).commit()

        } else if (id == R.id.groups) {
            arrowback()
            val frag = GroupsFrag()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, frag).commit()

        } else if (id == R.id.player) {
            arrowback()
            // The player screen also gets its endpoint through Constant.common_api, set before the
            // fragment is built.
            Constant.common_api = Constant.allPlayerDetail
            val allPlayerDetail = AllPlayerDetailFragmentAdmin()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, allPlayerDetail).commit()

        } else if (id == R.id.gallery) {
            arrowback()
            val gallery = GalleryFragmentAdmin()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, gallery).commit()

        } else if (id == R.id.news) {
            arrowback()
            val news = NewsFragmentAdmin()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, news).commit()

        } else if (id == R.id.videos) {
            arrowback()
            val videos = VideosFragmentAdmin()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, videos).commit()

        } else if (id == R.id.organiser) {
            arrowback()
            val organiserFragment = OrganiserFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, organiserFragment).commit()
        } else if (id == R.id.scorer) {
            arrowback()
            val scorerFragment = ScorerFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, scorerFragment).commit()
        } else if (id == R.id.cameraman) {
            arrowback()
            val cameramanFragment = CameramanFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, cameramanFragment).commit()
        } else if (id == R.id.user) {
            arrowback()
            val userFragment = UserFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, userFragment).commit()
        } else if (id == R.id.hidden) {
            arrowback()
            // The item with id hidden opens MatchesFragmentAdmin with the all-match endpoint,
            // while the matches item above opens AllMatchesSeparate and sets no endpoint.
            Constant.common_api = Constant.allMatchDetails
            val matchfragment = MatchesFragmentAdmin()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, matchfragment).commit()

        } else if (id == R.id.DescriptionVideos) {
            arrowback()
            val frag = HowtouseFrag()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, frag).commit()

        } else if (id == R.id.blogs) {
            arrowback()
            val blogfragmentadmin = Blogfragmentadmin()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, blogfragmentadmin).commit()

        } else if (id == R.id.userreview) {
            arrowback()
            val frag = UserReviewFrag()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, frag).commit()

        } else if (id == R.id.home) {
            // Home is the only branch that puts back the drawer toggle in place of the back arrow.
            setdrawericon()
            val admin = HomeFragmentAdmin()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, android.R.anim.fade_out
                )
                .replace(R.id.container, admin).commit()

        }

        // The drawer closes after every selection, including ids that match no branch.
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }


    /**
     * Replaces the toolbar's navigation icon with a back arrow and makes a tap on it run
     * onBackPressed, so the toolbar arrow and the system back key follow the same title rules.
     */
    private fun arrowback() {
        (findViewById(R.id.toolbar) as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        val mDrawerToggle = findViewById(R.id.toolbar) as Toolbar
        mDrawerToggle.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }


    /**
     * Clears the back arrow, then builds a new ActionBarDrawerToggle, registers it as a drawer
     * listener and syncs it so the toolbar shows the drawer icon again. setDrawerIndicatorEnabled
     * acts on the previous toggle, before the field is replaced.
     */
    fun setdrawericon() {
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.setNavigationIcon(null)
        toggle.setDrawerIndicatorEnabled(true)
        toggle = ActionBarDrawerToggle(
            this, drawer_layout,
            findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
    }


    /**
     * Shows a short message as a Snackbar anchored on drawer_layout, so it can only be called
     * after onCreate has assigned that view.
     */
    fun customtoast(s: String) {
        Snackbar.make(drawer_layout, s, Snackbar.LENGTH_SHORT).show()
    }


    /**
     * Fragments set the action bar title here, and onBackPressed compares this exact text with
     * "Home" and Constant.groupname to decide where back goes.
     */
    fun settital(text: String) {
        supportActionBar!!.title = text
    }


}
