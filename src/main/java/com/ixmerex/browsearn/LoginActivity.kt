/*
 * Runs a two-step phone sign-in. The first click of the verify button posts a login request with
 * device, referral and location details; a successful reply reveals the OTP field and relabels the
 * button, so the next click posts the OTP instead. The button label is the only phase marker, and
 * fields filled in onCreate and onClick are read by each request's getParams when Volley sends it.
 * A verified OTP stores the account keys and a login flag in shared preferences and hands over to
 * MainActivity. A rejected login ends the process through a dialog, while OTP failures only hide
 * the progress dialog.
 */
package com.ixmerex.browsearn

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ixmerex.browsearn.analytics.AnalyticsApplication
import com.ixmerex.browsearn.helper.ViewBinder
import com.chaos.view.PinView
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    private val rootChecker = ViewBinder()
    /**
     * Set from is_new in the login reply and sent back as is_new with the OTP, so it keeps its
     * false default unless a login reply set it.
     */
    var isNewUser = false
    /**
     * Result of rootChecker.isRooted(), taken in onCreate and sent as the root form field.
     */
    var rooted = false
    lateinit var numberInput : EditText
    lateinit var verifyButton : Button
    lateinit var resendView : TextView
    lateinit var pinView: PinView
    lateinit var email : String
    lateinit var uuid : String
    lateinit var imei : String
    lateinit var referId : String
    lateinit var state : String
    lateinit var stateFetch : String
    lateinit var city : String
    /**
     * Chosen in onCreate from the MyIp preferences; a missing key gives an empty string.
     */
    lateinit var loginUrl : String
    lateinit var phone : String
    lateinit var otp : String
    /**
     * Endpoint shared by verifyOtp and resendOtp; the type form field of each request tells the
     * two apart.
     */
    private var apiUrl : String? = null
    lateinit var progressDialog: ProgressDialog
    // One queue serves every request of this screen.
    private val requestQueue by lazy { Volley.newRequestQueue(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        verifyButton = findViewById<Button>(R.id.btnVerify)
        resendView = findViewById<TextView>(R.id.resend)
        pinView = findViewById<PinView>(R.id.pinView)
        numberInput = findViewById<EditText>(R.id.etxt_number)
        numberInput.requestFocus()
        // Devices on Android 9 (API 28) or older read LoginNewValue, and newer ones read
        // LoginNewValueVar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            loginUrl = getSharedPreferences("MyIp", Context.MODE_PRIVATE).getString("LoginNewValue","").toString()
        }else{
            loginUrl = getSharedPreferences("MyIp", Context.MODE_PRIVATE).getString("LoginNewValueVar","").toString()
        }
        // Each extra is cast to a non-null String, so starting this screen without any one of them
        // throws here.
        email = intent.getStringExtra("email") as String
        uuid =  intent.getStringExtra("uuid") as String
        imei =  intent.getStringExtra("imi") as String

        rooted = rootChecker.isRooted()
        referId = intent.getStringExtra("refer_id") as String
        state = intent.getStringExtra("state") as String
        stateFetch = intent.getStringExtra("state_fetch") as String
        city = intent.getStringExtra("city") as String
        apiUrl = getSharedPreferences("MyIp", Context.MODE_PRIVATE).getString("NewValue","")
        // Cancelable dialog that the first login call replaces through showProgressDialog.
        progressDialog =  ProgressDialog(this)
        progressDialog.setCancelable(true)
        verifyButton.setOnClickListener(this)
        resendView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnVerify -> {
                // The button label doubles as the phase. While it reads Send OTP the number is
                // sent; once a successful login reply sets Verify, clicks take the OTP branch.
                if (verifyButton.text.toString()=="Send OTP"){
                    phone = numberInput.text.toString()
                    // Only the length is checked: 9876543210 has 10 characters and passes, while
                    // 98765 shows the field error.
                    if (phone.length != 10) {
                        numberInput.error = "Please enter valid mobile number"
                        return
                    } else {
                        // login() swaps in a new progress dialog first, so the message and show
                        // below apply to that new dialog.
                        login()
                        progressDialog .setMessage("sending OTP...")
                        progressDialog.show()
                    }
                }else{
                    // The non-null assertion throws if the PinView has no text object; an empty
                    // string is caught by the check below.
                    otp = pinView.text!!.toString()
                    if (otp ==""){
                        pinView.error= "Please enter OTP"
                        return
                    } else {
                        verifyOtp()
                        progressDialog.setMessage("OTP verifying...")
                        progressDialog.show()
                    }
                }
            }

            R.id.resend -> {
                // The number field is read again rather than reused, so its current contents are
                // sent even if they changed after login.
                phone = numberInput.text.toString()
                if (phone.length != 10) {
                    numberInput.error = "Please enter valid mobile number"
                    return
                } else {
                    resendOtp()
                    progressDialog .setMessage("sending OTP...")
                    progressDialog.show()
                }
            }
        }
    }

    private fun login() {
        showProgressDialog()
        // Posts the form from getParams to loginUrl. Volley runs both listeners on the main
        // thread, so they can touch views directly.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            loginUrl,
            Response.Listener { response ->
                try {
                    progressDialog.dismiss()
                    val obj = JSONObject(response)
                    // Error 0 means the number was accepted. Any other value puts the server's
                    // result text in a dialog whose button ends the process.
                    if (obj.getInt("error") == 0) {
                        val resultObj = obj.getJSONObject("result")
                        // Kept in two places: in the field, for the verify request, and in the
                        // api_key preferences.
                        isNewUser = resultObj.getBoolean("is_new")
                        val pref: SharedPreferences =
                            getSharedPreferences("api_key", Context.MODE_PRIVATE)
                        val editor: SharedPreferences.Editor = pref.edit()
                        editor.putBoolean("is_new_user", isNewUser)
                        editor.apply()

                        pinView.visibility = View.VISIBLE
                        pinView.requestFocus()
                        // Relabelling the button moves the next click to the OTP branch of
                        // onClick.
                        verifyButton.text = "Verify"
                        if (isNewUser) {
                            // track registration event
                            val application = application as AnalyticsApplication
                            val mTracker: Tracker? =
                                application.tracker
                            if (mTracker != null) {
                                mTracker.send(
                                    HitBuilders.EventBuilder()
                                        .setCategory("Registration")
                                        .setAction("Registration")
                                        .setLabel(phone)
                                        .build()
                                )
                            }
                        }
                    } else {
                        val result = obj.getString("result")
                        val alertDialog: AlertDialog =
                            AlertDialog.Builder(this)
                                .setTitle("Oops...!!!")
                                .setMessage(result)
                                .setPositiveButton(android.R.string.yes, ExitOnErrorListener)
                                .show()
                        setAlertDialog(alertDialog)
                    }
                } catch (e: Exception) {
                    // A malformed reply or a missing key lands here and only closes the progress
                    // dialog, with no message shown.
                    progressDialog.dismiss()
                }
            }, Response.ErrorListener { volleyError ->
                progressDialog.dismiss()
                // Network failures, HTTP errors and timeouts arrive here once the retry is used
                // up; the dialog's button exits the app.
                Log.d("", "" + volleyError)
                val alertDialog: AlertDialog =
                    AlertDialog.Builder(this)
                        .setTitle("Something went wrong...!!!")
                        .setMessage("Let's try again once...!!!")
                        .setPositiveButton(android.R.string.yes, ExitOnFailureListener)
                        .show()
                setAlertDialog(alertDialog)
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["type"] = "login"
                params["email"] = email
                params["uuid"] = uuid
                params["imei"] = imei
                // Booleans are sent as the strings true or false because form params are
                // string-valued.
                params["root"] = rooted.toString()
                params["mobile"] = phone
                params["referd_id"] = referId
                params["state"] = state
                params["fetch_state"] = stateFetch
                params["city"] = city
                params["truecaller_status"] = "false"
                return params
            }
        }
        // The timeout is 90000 ms with one retry and multiplier 1.0. Volley grows the timeout by
        // itself times the multiplier, so the retry waits 180000 ms and a silent server keeps the
        // dialog up for about 270 s.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            90000,
            1,
            1.0f
        )
        val queue: RequestQueue = requestQueue
        queue.add(stringRequest)
    }
    private fun verifyOtp() {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            apiUrl,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // Only error == 1 counts as a rejected OTP. Every other value takes the
                    // success branch, which needs result to be an object.
                    val isError = obj.getInt("error")
                    // hide keeps the dialog object, so a later click can show it again with a new
                    // message.
                    progressDialog.hide()
                    if (isError == 1) {
                        val result = obj.getString("result")
                        // A wrong code clears the pin and shows the server's text as the field
                        // error, leaving the screen in the verify phase for another try.
                        pinView.setText("")
                        pinView.error = result
                    } else {
                        val resultObj = obj.getJSONObject("result")
                        val id = resultObj.getString("id")
                        val api_key = resultObj.getString("api_key")
                        val account_id = resultObj.getString("account_id")
                        val card_number = resultObj.getString("card_number")
                        val apiPref: SharedPreferences =
                            getSharedPreferences("api_key", Context.MODE_PRIVATE)
                        val apiEditor: SharedPreferences.Editor = apiPref.edit()
                        // These three keys go to the api_key preferences, while the card number
                        // and login flag go to IS LOGIN; both are written before the screen
                        // closes.
                        apiEditor.putString("id", id)
                        apiEditor.putString("api_key", api_key)
                        apiEditor.putString("account_id", account_id)
                        apiEditor.apply()

                        val apiIsLogin: SharedPreferences =
                            getSharedPreferences("IS LOGIN", Context.MODE_PRIVATE)
                        val loginEditor: SharedPreferences.Editor = apiIsLogin.edit()
                        loginEditor.putString("CARD_NUMBER", card_number)
                        loginEditor.putBoolean("isLogin", true)
                        loginEditor.apply()
                        // Finishing before starting MainActivity keeps this screen out of the back
                        // stack; the dialog goes with it.
                        progressDialog.dismiss()
                        finish()
                        val intent = Intent(this@LoginActivity, MainActivity::class.java)
                        startActivity(intent)
                    }
                } catch (e: JSONException) {
                    // getString and getJSONObject throw JSONException on a missing key, so an
                    // incomplete result object also ends up here.
                    progressDialog.hide()
                }
            }, Response.ErrorListener { volleyError ->
                progressDialog.hide()
            }) {
            // Sends the entered OTP together with the is_new flag saved from the login reply.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["type"] = "otp_verify"
                params["mobile"] = phone
                params["otp"] = otp
                params["is_new"] = isNewUser.toString()
                return params
            }
        }
        // The timeout is 50000 ms with one retry, which waits 100000 ms under the same growth
        // rule.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            50000,
            1,
            1.0f
        )
        val queue: RequestQueue? = requestQueue
        queue!!.add(stringRequest)
    }

    private fun resendOtp() {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            apiUrl,
            Response.Listener { response ->
                try {
                    // The dialog is hidden before parsing, so it closes even when the reply is not
                    // valid JSON.
                    progressDialog.hide()
                    val obj = JSONObject(response)
                    val isError = obj.getInt("error")
                    val message = obj.getString("result")
                } catch (e: JSONException) {
                }
            }, Response.ErrorListener {volleyError ->
                progressDialog.hide()
                Log.d("","")
            }){
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // Only the request type and the mobile number are sent.
                params["type"] = "otp_resend"
                params["mobile"] = phone
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            50000,
            1,
            1.0f
        )
        val queue: RequestQueue? = requestQueue
        queue!!.add(stringRequest)
    }

    /**
     * Replaces the progressDialog field with a new non-cancelable dialog, so the back key cannot
     * close it while the login request runs.
     */
    fun showProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Please wait...!!!")
        progressDialog.setCancelable(false)
        progressDialog.show()
    }
    // receives the shown alert dialog; it is not kept
    fun setAlertDialog(alertDialog: AlertDialog) {
    }
}
