/*
 * Shows the launch screen and decides where the app goes next. onCreate starts an asynchronous
 * config fetch that stores server-supplied strings in the MyIp preferences, logs a digest of each
 * signing certificate, asks for permissions, fades in the logo and text, and posts delayedRunnable
 * on handler for three seconds later; the timer does not wait for the fetch. The runnable reads
 * the userId and apiKey loaded in onCreate: both non-empty opens MainActivity, otherwise a
 * connected mobile or Wi-Fi network opens SignUp, and no connection shows a dialog that closes the
 * splash. onDestroy cancels the runnable through the same handler.
 */
package com.ixmerex.browsearn

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ixmerex.browsearn.helper.PermissionHelper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONException
import org.json.JSONObject

class Splash : AppCompatActivity() {
    /**
     * Kept so the no-internet dialog's button handler can dismiss the dialog it belongs to; null
     * until showNoInternetDialog runs.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Read from the api_key preferences in onCreate before the runnable is posted; an empty string
     * means there is no stored login.
     */
    private lateinit var userId: String
    private lateinit var apiKey: String
    private var connectivityManager: ConnectivityManager? = null


    /**
     * Created and posted to in onCreate and used again in onDestroy to cancel delayedRunnable, so
     * both calls must see the same instances.
     */
    lateinit var handler: Handler
    lateinit var delayedRunnable: Runnable
    private val permissionHelper = PermissionHelper()
    /**
     * Builds a dialog that Back and outside taps can't dismiss, so the only way out is OK, which
     * runs clickListener.
     */
    private fun showAlertDialog(title: String, message: String, clickListener: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("OK", clickListener)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }


    private fun requestPermissions(){
        permissionHelper.requestPermissions(this)
    }
    /**
     * Reacts only to results for PermissionHelper's request code. It keeps the indices of
     * permissions for which the system would show a rationale, which holds for a denied permission
     * that may still be asked for again, and if any of those is not granted a dialog insists and
     * asks again. Example: permissions [A, B], results [GRANTED, DENIED], rationale true only for
     * B gives the list [1]; grantResults[1] is denied, so the dialog appears.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionHelper.getRequestCode() && grantResults.isNotEmpty()) {

            val permissionList = mutableListOf<Int>()
            permissions.forEachIndexed { index, _ ->
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index]))
                    permissionList.add(index)
            }

            // A permission denied with no further prompt allowed yields no rationale, so it never
            // reaches this check and shows no dialog.
            if (permissionList.isNotEmpty()) {

                val checkPermission = permissionList.all { grantResults[it] == PackageManager.PERMISSION_GRANTED }

                if (!checkPermission) {
                    // OK re-runs the whole permission request, so this dialog can come back after
                    // each denial.
                    showAlertDialog("Permissions mandatory", "All the permissions are required for this app",
                            DialogInterface.OnClickListener { dialog, which ->
                                requestPermissions()
                            })
                }

            }
        }
    }

    /**
     * Posts type=get_res to the URL in the value string resource and, when error is 0, copies
     * eight strings from result into the MyIp preferences, which SupportActivity later reads for
     * its request URL.
     */
    private fun fetchConfig() {
        val request: StringRequest = object : StringRequest(Request.Method.POST, resources.getString(R.string.value),
                Response.Listener { response ->
                    try {
                        val resObj = JSONObject(response)
                        if (resObj.getInt("error") == 0) {
                            // All eight values are read before the editor opens, so a missing
                            // field throws JSONException and nothing is stored rather than a
                            // partial set.
                            val resultObject = resObj.getJSONObject("result")
                            val res = resultObject.getString("res")
                            val contact = resultObject.getString("contact")
                            val login = resultObject.getString("login")
                            val offer = resultObject.getString("offer")
                            val resV = resultObject.getString("res_ver")
                            val contactV = resultObject.getString("contact_ver")
                            val loginV = resultObject.getString("login_ver")
                            val offerV = resultObject.getString("offer_ver")
                            val sharedPref = getSharedPreferences("MyIp", MODE_PRIVATE)
                            val editor = sharedPref.edit()
                            // Readers must use exactly these key spellings: NewValueVer and
                            // OfferNewValueVer end in Ver, while ContactNewValueVar and
                            // LoginNewValueVar end in Var.
                            editor.putString("NewValue", res)
                            editor.putString("ContactNewValue", contact)
                            editor.putString("LoginNewValue", login)
                            editor.putString("OfferNewValue", offer)
                            editor.putString("NewValueVer", resV)
                            editor.putString("ContactNewValueVar", contactV)
                            editor.putString("LoginNewValueVar", loginV)
                            editor.putString("OfferNewValueVer", offerV)
                            // apply updates the in-memory preferences at once and writes them to
                            // disk in the background.
                            editor.apply()
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }, SplashErrorListener) {
            // Volley sends this map as the form-encoded POST body.
            override fun getParams(): Map<String, String> {
                val hashMap: MutableMap<String, String> = HashMap()
                hashMap["type"] = "get_res"
                return hashMap
            }
        }
        // Each attempt may wait 500000 ms (over eight minutes) before Volley retries with its
        // default count and backoff.
        request.retryPolicy = DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // A new queue is built on each call; this activity calls fetchConfig once per onCreate.
        val rQueue = Volley.newRequestQueue(this)
        rQueue.add(request)
    }

    /**
     * For every signing certificate of the package, logs the Base64 of its SHA-1 digest under the
     * tag KeyHash:; a missing package or algorithm is caught and nothing is logged.
     */
    private fun logKeyHashes() {
        try {
            val info = packageManager.getPackageInfo("com.ixmerex.browsearn", PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {

        }
    }


    /**
     * Shown when there is neither a stored login nor a network; OK closes the splash, so the app
     * neither retries nor moves on.
     */
    private fun showNoInternetDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Opps...!!!")
        builder.setMessage("Please Check Internet Connection...!!!")
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.yes)
        { _, _ ->
            alertDialog!!.dismiss()
            finish()
        }
        // builder.show returns the dialog, which is stored so the OK handler above can dismiss it.
        alertDialog = builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        fetchConfig()
        logKeyHashes()
        requestPermissions()
        // Missing entries fall back to an empty string, which the runnable treats as not logged
        // in.
        val sharedPref = getSharedPreferences("api_key", Context.MODE_PRIVATE)
        userId = sharedPref.getString("id","").toString()
        apiKey = sharedPref.getString("api_key", "").toString()

        val fadeIn: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        val image: ImageView = findViewById(R.id.image)
        val text: TextView = findViewById(R.id.txtBen)
        // Each view gets its own Animation instance loaded from the same resource.
        val animation2: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        text.startAnimation(fadeIn)
        image.startAnimation(animation2)
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Created on the main thread here, so the posted runnable runs on the UI thread.
        handler = Handler()
        // Logged-in users go straight to the main screen; others need a connection to sign up
        delayedRunnable = Runnable {
            val intent: Intent = if (userId != "" && apiKey != "") {
                Intent(this, MainActivity::class.java)
            } else {
                // Both network types must be checked because either one being connected is enough;
                // a type the device lacks has no NetworkInfo and counts as not connected.
                if (connectivityManager!!.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || connectivityManager!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state == NetworkInfo.State.CONNECTED) {
                    // Connection Available
                    Intent(this, SignUp::class.java)
                } else {
                    // Connection Lost
                    showNoInternetDialog()
                    // Returning here skips startActivity and finish, leaving the splash under the
                    // dialog until OK is pressed.
                    return@Runnable
                }
            }
            startActivity(intent)
            // finish removes the splash so Back from the next screen does not return to it.
            finish()
        }
        // 3000 ms gives the fade-in time to play; the config fetch started above is not awaited.
        handler.postDelayed(delayedRunnable, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A splash left before the delay ends opens no next screen.
        handler.removeCallbacks(delayedRunnable)
    }
}
