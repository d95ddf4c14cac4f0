/*
 * Collects sign-up details for a login screen and passes them to LoginActivity: a Google account
 * chosen from a spinner, a state picked from a resource list, a referral text, the terms checkbox,
 * device identifiers, and a state and city derived from location. onCreate asks for permissions
 * through PermissionHelper and fills both spinners. Once a permission result arrives with no
 * rationale pending, onRequestPermissionsResult reads the identifiers, starts location updates and
 * refills the account spinner. Each fix from the fused location callback goes to resolveAddress,
 * which writes stateFetch and city. Those fields, together with uuid and imi, are shared state
 * that the login click handler reads later.
 */
package com.ixmerex.browsearn

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ixmerex.browsearn.helper.PermissionHelper
import com.ixmerex.browsearn.helper.ViewBinder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient

import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.UUID

class SignUp : AppCompatActivity() {

    lateinit var prefs: SharedPreferences
    /**
     * Filled by loadDeviceUuid and sent as the "uuid" extra; it stays empty until READ_PHONE_STATE
     * is granted.
     */
    var uuid: String = ""
    lateinit var checkBox: CheckBox
    lateinit var referId: String
    private var fetchedValue: String? = null
    /**
     * Set by readDeviceId: the telephony device id up to Android P, ANDROID_ID from Q on; it stays
     * empty without READ_PHONE_STATE.
     */
    var imi: String = ""
    var email: String = ""
    /**
     * Both this and stateFetch are written only by resolveAddress, so they are still empty if no
     * location fix has been geocoded before the login click.
     */
    var city: String = ""
    var stateFetch : String = ""
    lateinit var spinner: Spinner
    lateinit var stateSpinner: Spinner
    lateinit var states: Array<String>
    lateinit var termsView: TextView
    /**
     * Replaced by a fresh getAccountNames result in onCreate and again after permissions are
     * accepted.
     */
    var accountNames = ArrayList<String>()
    lateinit var privacyView: TextView
    lateinit var state: String
    lateinit var loginButton: TextView
    lateinit var referralText: TextView

    // Location Global Variable
    private lateinit var locationClient: FusedLocationProviderClient
    private lateinit var settingsClient: SettingsClient
    /**
     * Null until setupLocationClients first runs; onDestroy and setupLocationClients check it
     * before removing updates, and locationClient is always assigned in the same call that makes
     * it non-null.
     */
    private var locationCallback: LocationCallback? = null
    private lateinit var settingsRequest: LocationSettingsRequest

    // Location Global Variable with initialization
    private var locationRequest: LocationRequest? = null
    private var lastLocation: Location? = null
    /**
     * Request code handed to startResolutionForResult when the settings check needs the user to
     * change location settings.
     */
    private val locationRequestCode = 100

    /**
     * Its request code is the one onRequestPermissionsResult matches before handling any grant
     * results.
     */
    private val permissionHelper = PermissionHelper()
    @JvmName("readAccountNames")
    private fun getAccountNames(): ArrayList<String> {
        val gmailAccounts = ArrayList<String>()

        try {
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS)
            val accounts = AccountManager.get(this).getAccountsByType("com.google")
            for (account in accounts) { gmailAccounts.add(account.name.toString()) }
        } catch (e: Exception) { Log.i("Exception","Exception:$e") }

        return gmailAccounts
    }

    private fun readDeviceId() {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return
        }
        // API 28 and below use the deprecated telephony deviceId; API 29 and above fall back to
        // the ANDROID_ID string.
        imi = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            @Suppress("DEPRECATION")
            telephonyManager.deviceId
        else  Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Must run before startLocationUpdates, which reads the lateinit settingsClient and
     * settingsRequest set here; each call builds a new callback and a high-accuracy request.
     */
    @SuppressLint("RestrictedApi")
    private fun setupLocationClients() {
        // The updates of the callback being replaced stop first, so only one stays registered.
        locationCallback?.let { locationClient.removeLocationUpdates(it) }
        // Initialize the Location Components
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        settingsClient = LocationServices.getSettingsClient(this)


        // Callback section with initialization
        locationCallback = object : LocationCallback() {
            // The result is asserted non-null, and only its most recent location is geocoded.
            override fun onLocationResult(result: LocationResult?) {
                super.onLocationResult(result)
                lastLocation = result!!.lastLocation
                resolveAddress(lastLocation!!.latitude, lastLocation!!.longitude)
            }
        }

        // Location Request Parameters
        locationRequest = LocationRequest().apply { setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY) }

        // Settings Request Parameters
        val builder = LocationSettingsRequest.Builder()
        // The settings request carries the high-accuracy request, so the settings check tests the
        // device against that priority.
        builder.addLocationRequest(locationRequest!!)
        settingsRequest = builder.build()
    }

    // Checks the location settings, then requests location updates or asks the user to resolve them.
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Throws if setupLocationClients has not run first, because settingsClient and
        // settingsRequest are lateinit.
        val task = settingsClient.checkLocationSettings(settingsRequest)
        // Updates are delivered on the calling thread's looper; the callers here are the click
        // handler and the permission callback.
        task.addOnSuccessListener(this) { locationClient.requestLocationUpdates(locationRequest, locationCallback!!, Looper.myLooper()) }
        task.addOnFailureListener(this) { e ->
            if ((e as ApiException).statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    (e as ResolvableApiException).startResolutionForResult(this@SignUp, locationRequestCode)
                } catch (sendEx: IntentSender.SendIntentException) {/* Ignore the error */
                }
            }
        }
    }

    /**
     * Gathers the indices of permissions for which a rationale would be shown, meaning they were
     * denied but may be asked again. Example: permissions [A, B] with a rationale only for B and
     * results [GRANTED, DENIED] give notAccepted = [1], and the loop finds B denied, which shows
     * the dialog. When no rationale is pending, as when all are granted or permanently denied, the
     * full setup runs, and the identifier readers return early if READ_PHONE_STATE is missing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionHelper.getRequestCode()) {
            if (grantResults.isNotEmpty()) {
                val notAccepted = ArrayList<Int>()
                for (index in permissions.indices) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                        notAccepted.add(index)
                    }
                }
                if (notAccepted.size != 0) {
                    var userAccept = true
                    var index = 0
                    // Stops at the first listed permission that was not granted.
                    while (userAccept && index < notAccepted.size) {
                        userAccept = grantResults[notAccepted[index]] == android.content.pm.PackageManager.PERMISSION_GRANTED
                        index++
                    }
                    if (!userAccept) {
                        showAlertDialog("Permissions mandatory","All the permissions are required for this app",
                            DialogInterface.OnClickListener { dialog, which -> ensurePermissions() })
                    }
                } else {
                    // Identifiers are read first; setupLocationClients must come before
                    // startLocationUpdates; the account spinner then gets a new adapter built from
                    // the refreshed list.
                    loadDeviceUuid()
                    readDeviceId()
                    setupLocationClients()
                    startLocationUpdates()
                    accountNames = getAccountNames()
                    val adapter = ArrayAdapter(
                        this,
                        R.layout.spinner_textview_align,
                        accountNames
                    )
                    adapter.setDropDownViewResource(R.layout.spinner_textview_align)
                    spinner.adapter = adapter
                }
            }
        }
    }

    override fun onBackPressed() {
        // Location clients are rebuilt before the activity finishes, which removes the updates
        // already requested.
        setupLocationClients()
        super.onBackPressed()
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so only the OK button closes it,
     * and that runs the supplied listener.
     */
    private fun showAlertDialog(title: String?, message: String?, clickListener: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("OK", clickListener)
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on its own thread because getAdvertisingIdInfo must not be called on the main thread;
     * the three listed exceptions are only printed, and any other exception ends the thread.
     */
    private inner class AdIdFetcher : Runnable {
        override fun run() {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                val advertisingId = adInfo.id
                setAdvertisingId(advertisingId)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a registered callback is removed; if setupLocationClients never ran, nothing is
        // done.
        locationCallback?.let { locationClient.removeLocationUpdates(it) }
    }

    /**
     * Ensures given permissions are granted
     */
    private fun ensurePermissions() {
        // The outcome arrives asynchronously in onRequestPermissionsResult.
        permissionHelper.requestPermissions(this)
    }

    /*Help us to inform where the device is located*/
    private fun resolveAddress(
        first: Double,
        second:Double
    ) {
        // Asks the geocoder for at most one address for the given latitude and longitude.
        val geocoder:Geocoder = Geocoder(this, Locale.getDefault())
        try {
            val addresses: List<Address> = geocoder.getFromLocation(first, second, 1)

            // An empty result list or a null admin area throws inside the try and is only printed,
            // so both fields keep their previous values; a null locality becomes "".
            stateFetch = addresses[0].adminArea
            city = addresses[0].locality ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Permissions are requested first, but the request is asynchronous, so the account, UUID and
     * device id reads below use only the permissions already held at that moment.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // Any denied or pending permission leaves uuid and imi empty here until the permission
        // callback reads them again.
        ensurePermissions()

        // The four getString results below are not assigned, so the version branch has no effect
        // on any field.
        prefs = getSharedPreferences("MyIp", Context.MODE_PRIVATE)

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            prefs.getString("NewValue","")
            prefs.getString("LoginNewValue","")
        }else{
            prefs.getString("NewValueVer","")
            prefs.getString("LoginNewValueVar","")
        }

        accountNames = getAccountNames()
        // Initialize the Location Components
        LocationServices.getFusedLocationProviderClient(this)
        // Starts the advertising id fetch in the background; the result reaches setAdvertisingId
        // on that worker thread.
        Thread(AdIdFetcher()).start()
        referralText = findViewById(R.id.refer_id)
        loginButton = findViewById(R.id.btnLogin)
        viewBinder.bind()

        spinner = findViewById(R.id.spinner)
        checkBox = findViewById(R.id.checkBox)
        termsView = findViewById(R.id.tc)
        termsView.setOnClickListener {
            val intent = Intent(this@SignUp, WebViewOffers::class.java)
            intent.putExtra("LINK", "https://www.company.example/term%20&%20condition.html")
            startActivity(intent)
        }
        privacyView = findViewById(R.id.pp)
        privacyView.setOnClickListener {
            val intent = Intent(this@SignUp, WebViewOffers::class.java)
            intent.putExtra("LINK", "https://www.company.example/privacy.html")
            startActivity(intent)
        }
        privacyView = findViewById(R.id.pp)

        stateSpinner = findViewById(R.id.spinnerStates)
        // The states come from a resource array; the login click rejects the item equal to "Select
        // Your State".
        states = resources.getStringArray(R.array.india_states)
        val adapter = ArrayAdapter(this, R.layout.spinner_textview_align, states)
        adapter.setDropDownViewResource(R.layout.spinner_textview_align)
        stateSpinner.adapter = adapter

        // Any exception in this block is swallowed, which can leave the account spinner without an
        // adapter and uuid and imi empty.
        try {
            accountNames = getAccountNames()
            val adapter = ArrayAdapter(this, R.layout.spinner_textview_align, accountNames)

            // Drop down layout style
            adapter.setDropDownViewResource(R.layout.spinner_textview_align)

            // attaching data adapter to spinner
            spinner.adapter = adapter
            loadDeviceUuid()
            readDeviceId()
        } catch (e: Exception){
        }

        // Each click rebuilds the location clients, which removes earlier updates, and starts new
        // ones; stateFetch and city sent below therefore come from fixes that arrived before this
        // click.
        loginButton.setOnClickListener {
            setupLocationClients()
            startLocationUpdates()
            state = stateSpinner.getSelectedItem().toString()
            // Empty when the spinner has no selection, for example when no Google accounts are
            // found.
            email = spinner.getSelectedItem()?.toString() ?: ""
            fetchedValue = prefs.getString("NewValue","")
            val checked: Boolean = checkBox.isChecked
            referId = referralText.text.toString()

            val cm: ConnectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Checks run in order: state placeholder, then a mobile or Wi-Fi connection, then the
            // terms checkbox; only a click that passes all three opens LoginActivity with the
            // collected extras.
            if (state == "Select Your State") {
                Toast.makeText(baseContext, "Please Select State...!!!", Toast.LENGTH_LONG).show()
            } else if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI
                )
                    ?.state == NetworkInfo.State.CONNECTED
            ) {
                if (checked) {
                    val intent = Intent(
                        this@SignUp,
                        LoginActivity::class.java
                    ).putExtra("email",email).putExtra("uuid", uuid).putExtra("imi",imi)
                        .putExtra("refer_id",referId).putExtra("state",state)
                        .putExtra("state_fetch", stateFetch)
                        .putExtra("city",city)
                    startActivity(intent)

                } else {
                    Toast.makeText(
                        baseContext,
                        "Accept Term And Conditions & Privacy Policy...!!!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            } else {
                Toast.makeText(baseContext, "No Internet Connection...!!!", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    private val viewBinder = ViewBinder()

    /**
     * Called from the AdIdFetcher worker thread, not the main thread.
     */
    public fun setAdvertisingId(id: String) {
    }
    /**
     * Builds a UUID from string hashes: the most significant half is androidId's hash, and the
     * least significant half combines deviceId's hash shifted left by 32 with simSerial's hash.
     */
    fun loadDeviceUuid() {
        // Starts as "1" because from Android Q on it is never read, so it still contributes a
        // fixed hash.
        var deviceId: String? = "1"
        var simSerial: String?
        var androidId: String?

        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Without READ_PHONE_STATE this returns before uuid is assigned, and the login click
        // sends it empty.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The SIM serial and device id are read only up to Android P; from Q on only ANDROID_ID
        // varies.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            @Suppress("DEPRECATION")
            simSerial = telephonyManager.simSerialNumber
            @Suppress("DEPRECATION")
            deviceId = telephonyManager.deviceId
            androidId = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // Replacing nulls with "1" gives every part a hash, so a missing identifier still
            // yields a UUID.
            if (simSerial == null) simSerial = "1"
            if (deviceId == null) deviceId = "1"
            if (androidId == null) androidId = "1"
        } else {
            androidId = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
            simSerial = "1"
        }
        // Example on Android Q: deviceId and simSerial are both "1", whose hash is 49, so the
        // least significant bits are (49 shl 32) or 49 = 0x0000003100000031.
        val deviceUuid = UUID(
            (androidId?.hashCode() ?: 0).toLong(),
            deviceId.hashCode().toLong() shl 32 or simSerial.hashCode().toLong()
        )
        // Stored as the standard hyphenated UUID string used for the "uuid" extra.
        uuid = deviceUuid.toString()
    }
}
