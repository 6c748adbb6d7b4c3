/*
 * Runs the login, registration and password-reset requests behind several screens and dialogs.
 * Each public entry point builds a request body from typed fields, stored preferences, device data
 * and pending trip changes, then starts work in viewModelScope on Dispatchers.IO. The outcome is
 * posted to a LiveData or SingleLiveEvent chosen by comparing the calledFrom string with
 * RequestCodes.SCREEN_LIST names. A 201 registration passes through an email-confirmation check
 * before handleLoginResponse stores the user. Background logins can retry a list of candidate
 * passwords, using the finalCall member to carry retry state from one call to the next.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import android.content.Context
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.model.User
import com.telvetia.pririlin.data.prefs.AppContext
import com.telvetia.pririlin.data.prefs.PasswordPreference
import com.telvetia.pririlin.data.prefs.SearchContext
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.interfaces.ExplicitLoginCallBack
import com.telvetia.pririlin.interfaces.UpdateAppCallBack
import com.telvetia.pririlin.mvvm.repository.network.ForgotPasswordNetworkRepository
import com.telvetia.pririlin.mvvm.repository.network.LoginNetworkRepository
import com.telvetia.pririlin.mvvm.repository.network.RegisterNetworkRepository
import com.telvetia.pririlin.mvvm.request.CityTrip
import com.telvetia.pririlin.mvvm.request.ForgotPasswordRequestBody
import com.telvetia.pririlin.mvvm.request.GetDeviceData
import com.telvetia.pririlin.mvvm.request.LoginRequestBody
import com.telvetia.pririlin.mvvm.request.RegisterRequestBody
import com.telvetia.pririlin.mvvm.request.TripData
import com.telvetia.pririlin.mvvm.singleEvent.SingleLiveEvent
import com.telvetia.pririlin.ui.common.customviews.CustomEditText
import com.telvetia.pririlin.ui.navigation.NavigationActivity
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.utils.DateUtils
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.config.Constants
import com.telvetia.pririlin.utils.config.RequestCodes
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Callers pass the Activity, UserPreference and calledFrom tag into every public call rather than
 * the view model keeping them. Only the response fields, the retry flags, the explicit-login
 * callback and the posted events persist between calls.
 */
class CentralizedLoginRegisterForgotPasswordViewModel constructor(val loginNetworkRepository: LoginNetworkRepository, val registerNetworkRepository: RegisterNetworkRepository,val forgotPasswordNetwork: ForgotPasswordNetworkRepository) : ViewModel() {

    var loginResponse: Response<LoginResponse>? = null
    val apiStatus = MutableLiveData<Boolean>(false)
    val loginMutableDataResponse = MutableLiveData<Response<LoginResponse>>()
    val loginDialogMutableDataReponse = SingleLiveEvent<Response<LoginResponse>>()
    val loginDialogErrorMutableDataReponse = SingleLiveEvent<Response<LoginResponse>>()
    /**
     * callSignupAPI reads this after awaiting fetchRegisterResponse. A null value there means no
     * response was obtained, and null is then posted to the requesting screen's event.
     */
    var registerResponse: Response<LoginResponse>? = null
    val registerDialogMutableDataReponse = SingleLiveEvent<Response<LoginResponse>>()
    val registerDialogErrorMutableDataReponse = SingleLiveEvent<Response<LoginResponse>>()
    val updateParentListFromLoginDialog = SingleLiveEvent<Boolean>()
    val updateParentListFromRegisterDialog = SingleLiveEvent<Boolean>()
    val loginFailedMutableData = SingleLiveEvent<Boolean>()
    val loginUserdata = SingleLiveEvent<User>()
    val registerUserdata = SingleLiveEvent<User>()
    /**
     * callForgotPasswordAPI reads this after its awaited request, the same way callSignupAPI reads
     * registerResponse.
     */
    var forgotResponse: Response<Any>? = null
    val forgotPasswordMutableDataResponse = SingleLiveEvent<Response<Any>>()
    val forgotPasswordErrorMutableDataResponse = SingleLiveEvent<Response<Any>>()
    val forgotPasswordDialogMutableDataResponse = SingleLiveEvent<Response<Any>>()


    /**
     * Only callExplicitLoginBgService assigns this in the class, and it does so before it builds
     * the request.
     */
    var explicitLoginCallBack: ExplicitLoginCallBack? = null
    /**
     * Holds the isretry flag of the latest callLoginBgServices call. It stays null until the first
     * such call.
     */
    var isRetrying: Boolean? = null
    val hidekeyboard: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts as true and is exposed only through isDataLoadingDone().
     */
    private val isDataLoadingDone = MutableLiveData(true)
    val registerMutableDataResponse = MutableLiveData<Response<LoginResponse>>()


    /*Fetching trip changes json from shared preference. A json object is stored in shared
     preference which consists of array for different users. If user is anonymous (before login) then
     array key with name 'anonymous' is fetched else corresponding array is stored with their emailId value. */
    private fun fetchTripChangesJson(preference: UserPreference): JSONObject {
        // The result is never null. It is the stored string parsed, or an empty object when the
        // string is null, empty or not valid JSON. This lets setCurrentUserTripChangesToEmpty call
        // has and remove without its own checks.
        val tripChangesJson = preference.tripChangesList
        try {
            if (!tripChangesJson.isNullOrEmpty())
                return JSONObject(tripChangesJson)
            else
                return JSONObject()
        } catch (e: JSONException) {
            /*
                On any parse error fall back to a new blank json object */
            Logr.e("Json exception while fetching action json in create/update trip")
        }
        return JSONObject()
    }

    /**
     * Turns the pending trip changes stored under the typed email into TripData objects for a
     * login or registration body. Each array entry must carry type, trip_slug, name, start_date,
     * end_date, changed_at and a trip_cities array whose items hold city_suggestion_id and slug.
     */
    private fun getTripSyncData(
        preference: UserPreference,
        atnEmail: EditText
    ): ArrayList<TripData> {
        val tripChangesList = ArrayList<TripData>()
        val tripChangesJsonString = preference.tripChangesList

        if (tripChangesJsonString.isNotEmpty()) {
            try {
                val actionData = JSONObject(tripChangesJsonString)
                // The lookup key is the raw text of the field, so it must match the stored key
                // exactly, including case and spaces. With no match, an empty list is returned.
                if (actionData.has(atnEmail.text.toString())) {
                    val tripChanges = actionData.getJSONArray(atnEmail.text.toString())
                    val size = tripChanges.length()
                    for (i in 0 until size) {
                        val obj = tripChanges.getJSONObject(i)
                        val tripCityList = ArrayList<CityTrip>()

                        val tripCitiesArray = obj.getJSONArray("trip_cities")
                        for (j in 0 until tripCitiesArray.length()) {
                            val tripCityObj = tripCitiesArray.getJSONObject(j)

                            val tripCity = CityTrip(
                                tripCityObj.get("city_suggestion_id").toString(),
                                tripCityObj.get("slug").toString()
                            )

                            tripCityList.add(tripCity)
                        }

                        val tripdata = TripData(
                            obj.get("type").toString(),
                            obj.get("trip_slug").toString(),
                            obj.get("name").toString(),
                            obj.get("start_date").toString(),
                            obj.get("end_date").toString(),
                            obj.get("changed_at").toString(),
                            tripCityList
                        )

                        tripChangesList.add(tripdata)
                    }
                }

            } catch (e: JSONException) {
                Logr.e("error while fetching trip changes json in login fragment")
            }
        }
        return tripChangesList
    }

    /**
     * Same parsing as getTripSyncData, but it reads anonymousTripChangesList and always uses the
     * fixed "anonymous" key. This serves the dialog flows, where changes were made before login.
     */
    private fun getAnonymousTripSyncData(
        preference: UserPreference,
        atnEmail: EditText
    ): ArrayList<TripData> {
        val tripChangesList = ArrayList<TripData>()
        val tripChangesJsonString = preference.anonymousTripChangesList

        if (tripChangesJsonString.isNotEmpty()) {
            try {
                val actionData = JSONObject(tripChangesJsonString)
                if (actionData.has("anonymous")) {
                    val tripChanges = actionData.getJSONArray("anonymous")
                    val size = tripChanges.length()
                    for (i in 0 until size) {
                        val obj = tripChanges.getJSONObject(i)
                        val tripCityList = ArrayList<CityTrip>()

                        val tripCitiesArray = obj.getJSONArray("trip_cities")
                        for (j in 0 until tripCitiesArray.length()) {
                            val tripCityObj = tripCitiesArray.getJSONObject(j)

                            val tripCity = CityTrip(
                                tripCityObj.get("city_suggestion_id").toString(),
                                tripCityObj.get("slug").toString()
                            )

                            tripCityList.add(tripCity)
                        }

                        val tripdata = TripData(
                            obj.get("type").toString(),
                            obj.get("trip_slug").toString(),
                            obj.get("name").toString(),
                            obj.get("start_date").toString(),
                            obj.get("end_date").toString(),
                            obj.get("changed_at").toString(),
                            tripCityList
                        )

                        tripChangesList.add(tripdata)
                    }
                }

            } catch (e: JSONException) {
                Logr.e("error while fetching trip changes json in login fragment")
            }
        }
        return tripChangesList
    }

    /**
     * Wraps device info, credentials, the last differentiator fetch time and optional trip changes
     * into the LoginRequestBody shared by every login path. Background logins pass null for the
     * trip list.
     */
    private fun getDeviceData(
        rootActivity: Activity,
        preference: UserPreference,
        atnText: String,
        atnpass: String,
        tripChangesList: ArrayList<TripData>?
    ): LoginRequestBody {
        // When no fetch time has been stored yet, a fixed fallback timestamp is sent instead. The
        // same fallback is used in getLoginObject and getRegisterRequestBody.
        val lastDiffFetchTime =
            preference.lastDifferentiatorFetchTime ?: "2017-10-18T19:18:04Z"

        return LoginRequestBody(
            GetDeviceData.INSTANCE.getDeviceData(rootActivity),
            atnText,
            atnpass,
            lastDiffFetchTime,
            tripChangesList
        )
    }

    /**
     * Builds a JSON object mainly so callLoginBgServices can read back the chosen password. It
     * returns null when the stored user has no email. If a put fails, the error is logged and the
     * partly filled object is returned.
     */
    private fun getLoginObject(
        isRetrying: Boolean,
        atnpass: String?,
        storedPassword: String,
        preference: UserPreference
    ): JSONObject? {
        var loginObject = JSONObject()
        if (preference.user.email == null)
            return null
        try {
            loginObject.put("email", preference.user.email)
            val lastDiffFetchTime =
                preference.lastDifferentiatorFetchTime ?: "2017-10-18T19:18:04Z"
            loginObject.put("last_differentiators_fetch_at", lastDiffFetchTime)
            // A supplied candidate is used only on a retry. For example, isRetrying=true with a
            // candidate gives that candidate, while isRetrying=false ignores atnpass and sends
            // storedPassword.
            if (isRetrying && atnpass != null)
                loginObject.put("password", atnpass)
            else
                //Use stored password
                loginObject.put("password", storedPassword)

        } catch (ex: JSONException) {
            Logr.e("Exception in Registration :", ex)
        }
        return loginObject
    }

    /**
     * Marks the user as logged in and applies registration defaults when calledFrom is
     * REGISTER_API. It then gives the verified response JSON to parseAndStoreUser and
     * saveDifferentiators, in that order.
     */
    internal fun handleLoginResponse(verifiedResponseJson: String, atnpass: String, checkTripsData: CheckTripsData, calledFrom: String, rootActivity: Activity, userPreference: UserPreference) {
        userPreference.setUserLoggedInStatus(true)

        // Only a NavigationActivity is registered as the update-app callback, and it is cast to
        // UpdateAppCallBack. Other activities leave the previous setting untouched.
        if (rootActivity is NavigationActivity)
            userPreference.setUpdateAppCallBack(rootActivity as UpdateAppCallBack)

        Logr.i("Login API : Came Here 353")
        if (calledFrom == RequestCodes.SCREEN_LIST.REGISTER_API.name) {
            //Newly registered user gets the default currency settings
            userPreference.setUserPreferredCurrency(Constants.DEFAULT_CURRENCY_ID)
            userPreference.setUserPreferredCurrencySymbol(Constants.DEFAULT_DOLLAR)
            userPreference.setUserPreferredCurrencyLabel(Constants.DEFAULT_DOLLAR_LABEL)
            userPreference.setUserPreffedCurrencyZeroDecimals(false)
            // A rate of 1 matches the default currency just stored, so prices are not converted
            // for a new account.
            SearchContext(rootActivity).forexRate=1f
            userPreference.setUserLoggedInStatus(true)
        } else if (calledFrom == RequestCodes.SCREEN_LIST.LOGIN_API.name) {
        } else if (calledFrom == RequestCodes.SCREEN_LIST.LOGIN_API_BGSERVICES.name) {

        }

        Logr.i("Login API : Came Here 370")
        // The callback receives the flow tag, the preferences, this view model, the Activity and
        // checkTripsData, so the work that follows parsing stays tied to the flow that started it.
        userPreference.parseAndStoreUser(false, verifiedResponseJson, atnpass, LoginResponseUserCallback(calledFrom,userPreference,this,rootActivity,checkTripsData))
        userPreference.saveDifferentiators(
            verifiedResponseJson,
            rootActivity,
            DateUtils.getISODate()
        )

    }

    /**
     * postValue is used because this can be reached from IO coroutines, where setValue is not
     * allowed.
     */
    internal fun loginFailed() {
        Logr.e("mutableLiveData6")
        loginFailedMutableData.postValue(true)
    }

    /**
     * Reset to false by callLoginBgServices whenever it starts a first, non-retry attempt. It is
     * set to true when the last candidate password is dispatched.
     */
    internal var finalCall = false
    /**
     * Handles a rejected background login by trying every stored possible password. If none are
     * stored, or a round of retries has already been spent, it reports failure through loginFailed
     * instead.
     */
    internal fun onInCorrectPassword(checkTripsData: CheckTripsData, rootActivity: Activity, userPreference: UserPreference, calledFrom: String) {
        Logr.e("mutableLiveData777")
        val possiblePasswords = userPreference.possiblePasswords
        Logr.e("mutableLiveData7")
        if (!possiblePasswords.isNullOrEmpty()) {
            for (i in possiblePasswords.indices) {
                // finalCall is a member, not a local, so it survives across calls. A retry that
                // fails again and re-enters this method reports the failure and stops here instead
                // of starting another round of retries.
                if (finalCall) {
                    loginFailed()
                    return
                }
                val possiblePassword = possiblePasswords[i]
                Logr.i("Token Check incorrect password , retrying with possible pass ")
                // With candidates [p0, p1], the call for p0 leaves finalCall false, and the call
                // for p1 sets it true before dispatching. Any later failure that re-enters this
                // method then stops at the check above.
                if (i == possiblePasswords.size - 1) finalCall = true

                // callLoginBgServices returns once its coroutine is launched, so the loop
                // dispatches every candidate without waiting for earlier results.
                callLoginBgServices(true, possiblePassword,checkTripsData,rootActivity,userPreference,calledFrom)

            }
        } else {
            Logr.e("mutableLiveData5")
            loginFailed()
        }
    }

    /**
     * Removes the current user's pending trip changes and keeps entries stored under other keys.
     * Nothing is written back when the email has no entry.
     */
    internal fun setCurrentUserTripChangesToEmpty(preference: UserPreference) {
        val tripChangesJsonObject = fetchTripChangesJson(preference)
        val emailId = preference.user.email
        if (tripChangesJsonObject.has(emailId)) {
            // clear the current logged in user entries
            tripChangesJsonObject.remove(emailId)
            preference.tripChangesList = tripChangesJsonObject.toString()
        }
    }

    /**
     * After a successful registration, it decides whether to show the welcome-mail prompt or go
     * straight to handleLoginResponse.
     */
    private fun showEmailConfirmation(context: Context, verifiedResponseJson: String, email_address: String, atnpass: String, checkTripData: CheckTripsData,rootActivity: Activity,userPreference: UserPreference,calledFrom: String){

        val user = Gson().fromJson(verifiedResponseJson, LoginResponse::class.java)
        // The prompt appears only when email_confirmed equals "false" and calledFrom matches
        // REGISTER_API ignoring case. Every other combination, including logins, falls through to
        // handleLoginResponse.
        if(user.info.email_confirmed.equals("false") && calledFrom.equals(RequestCodes.SCREEN_LIST.REGISTER_API.toString(),true)){

            var message = rootActivity.getString(R.string.welcome_mail_message)

            // Only the literal placeholder "@youremailaddress" in the string resource is swapped
            // for the registered address, matched case-sensitively.
            message = message.replace("@youremailaddress", email_address, false)

            // callSignupAPI calls this from an IO coroutine, so the prompt overload is launched on
            // Dispatchers.Main. The else branch runs on the caller's thread.
            viewModelScope.launch(Dispatchers.Main) {
                showEmailConfirmation(context,message, this@CentralizedLoginRegisterForgotPasswordViewModel,verifiedResponseJson,atnpass,checkTripData,calledFrom,rootActivity,userPreference)
            }
        }else{
            handleLoginResponse(verifiedResponseJson, atnpass, checkTripData, calledFrom, rootActivity, userPreference)
        }
    }

    /**
     * Launches the trip-loading overload on Dispatchers.IO, passing this view model first so the
     * overload can post results back through it.
     */
    fun asyncLoadingTripData( myPririLin: LoginResponse.MyPririLin,user: User,checkTripsData: CheckTripsData,apiName: String,rootActivity: Activity,userPreference: UserPreference) {

        viewModelScope.launch(Dispatchers.IO) {
            asyncLoadingTripData(this@CentralizedLoginRegisterForgotPasswordViewModel,apiName,user,rootActivity,userPreference,myPririLin,checkTripsData)
        }
    }

    /**
     * Re-logs in with the stored email and the last stored password, without trip changes. Both
     * values must be present, since they are force-unwrapped.
     */
    fun callExplicitLoginBgService(explictLoginBgService: ExplicitLoginCallBack, checkTripsData: CheckTripsData, rootActivity: Activity, userPreference: UserPreference, calledFrom: String) {
        explicitLoginCallBack = explictLoginBgService
        val lastStoredPassword = PasswordPreference.getPasswordPreferenceInstance(rootActivity).lastStoredPassword
        val emailId = userPreference.user.email
        val deviceData = getDeviceData(rootActivity, userPreference, emailId!!, lastStoredPassword!!, null)
        callLoginAPI(deviceData, lastStoredPassword, checkTripsData, rootActivity, userPreference, calledFrom)
    }

    // To call forgot password api
    fun callForgotPasswordAPI(email: TextInputEditText, rootActivity: Activity, calledFrom: String) {
        // The email is read from the field before the coroutine starts, so later edits do not
        // change the request.
        val emailText = email.text.toString()
        val deviceData = GetDeviceData.INSTANCE.getDeviceData(rootActivity)
        val forgotRequest = ForgotPasswordRequestBody(emailText, deviceData)

        viewModelScope.launch(Dispatchers.IO) {
            // The request is awaited straight away, so forgotResponse is read only after the
            // network step has finished.
            val d = async {
                callForgotPasswordAPI(forgotRequest)
            }
            d.await()
            // Only the FORGOT_PASSWORD and FORGOT_PASSWORD_DIALOG tags get a post. Any other
            // calledFrom value receives nothing.
            if (forgotResponse != null) {
                if (calledFrom == RequestCodes.SCREEN_LIST.FORGOT_PASSWORD.name) {
                    forgotPasswordMutableDataResponse.postValue(forgotResponse)
                } else if (calledFrom == RequestCodes.SCREEN_LIST.FORGOT_PASSWORD_DIALOG.name) {
                    forgotPasswordDialogMutableDataResponse.postValue(forgotResponse)
                }
            }
            else {
                // A missing response is still delivered as null, so the observing screen can stop
                // waiting and show a failure.
                if (calledFrom == RequestCodes.SCREEN_LIST.FORGOT_PASSWORD.name) {
                    forgotPasswordMutableDataResponse.postValue(null)
                } else if (calledFrom == RequestCodes.SCREEN_LIST.FORGOT_PASSWORD_DIALOG.name) {
                    forgotPasswordDialogMutableDataResponse.postValue(null)
                }
            }
        }
    }

    // To call login api
    fun callLoginAPI(jsonObject: LoginRequestBody, pass: String, checkTripData: CheckTripsData, rootActivity: Activity, userPreference: UserPreference, calledfrom: String) {

        // Starts the IO coroutine and hands off to the overload that takes calledfrom first. This
        // public form returns at once.
        viewModelScope.launch(Dispatchers.IO) {
            callLoginAPI(calledfrom,rootActivity,jsonObject,pass,checkTripData,userPreference)
        }
    }

    fun callLoginAPIWithTripSyncData(
        email: TextInputEditText,
        pass: TextInputEditText,
        checkTripData: CheckTripsData,
        rootActivity: Activity,
        userPreference: UserPreference,
        calledfrom: String
    ) {

        // The login dialog sends the anonymous changes. Every other caller sends the changes
        // stored under the typed email.
        val tripChangesList = if (calledfrom == RequestCodes.SCREEN_LIST.LOGIN_DIALOG_API.toString()) {
            getAnonymousTripSyncData(userPreference, email)
        } else {
            getTripSyncData(userPreference, email)
        }
        val loginObject = getDeviceData(rootActivity, userPreference, email.text.toString(), pass.text.toString(), tripChangesList)
           callLoginAPI(loginObject, pass.text.toString(), checkTripData, rootActivity, userPreference, calledfrom)
    }

    /**
     * Runs a background login with either the stored password or a retry candidate. It is reached
     * on first attempts and from onInCorrectPassword.
     */
    fun callLoginBgServices(isretry: Boolean, atnpass: String?, checkTripsData: CheckTripsData, rootActivity: Activity, userPreference: UserPreference, calledFrom: String) {
        Logr.e("mutableLiveData  callLoginBgServices")
        val retry = isretry
        isRetrying = retry
        // Only a fresh attempt clears finalCall. Retries keep it, so a round of candidates ends
        // after one pass.
        if (!retry) finalCall = false
        val atnpass = atnpass
        val lastStoredPassword =
            PasswordPreference.getPasswordPreferenceInstance(rootActivity).lastStoredPassword
        val jsonObject = getLoginObject(retry, atnpass, lastStoredPassword!!, userPreference)

        // The password is read back from the built object, so it is the candidate on a retry and
        // the stored password otherwise.
        val pass = jsonObject!!.getString("password")
        val emailId = userPreference.user.email
        val deviceData = getDeviceData(rootActivity, userPreference, emailId!!, pass, null)

        callLoginAPI(deviceData, pass, checkTripsData, rootActivity, userPreference, calledFrom)
    }

    /**
     * Collects the registration fields into a request body and passes the typed email and password
     * to callSignupAPI for the steps after success.
     */
    fun callSignUpApiwithTripSync(emailtxt: CustomEditText, password: CustomEditText, firstName: CustomEditText, lastName: CustomEditText, countryCodeValue: String, rootActivity: Activity, checkTripsData: CheckTripsData, appContext: AppContext, userPreference: UserPreference, calledFrom: String) {

        val requestObject = getRegisterRequestBody(emailtxt, password, firstName, lastName, countryCodeValue, rootActivity, userPreference,
            calledFrom)
        callSignupAPI(requestObject, emailtxt.text.toString(), appContext, password.text.toString(), checkTripsData, rootActivity, userPreference, calledFrom)

    }

    /**
     * Sends the registration request. A 201 is treated as success and leads to the
     * email-confirmation and login handling. Every other outcome, including no response, is posted
     * to the event matching calledFrom.
     */
    fun callSignupAPI(regsiterRequestBody: RegisterRequestBody, emailtxt: String, appContext: AppContext, pass: String, checkTripsData: CheckTripsData, rootActivity: Activity, userPreference: UserPreference, calledFrom: String) {
        Logr.e("RegsiterCall1")
        viewModelScope.launch(Dispatchers.IO) {
            // Awaiting this right away keeps the read of registerResponse below after the network
            // call.
            val registerNetworkCall = async {
                fetchRegisterResponse(regsiterRequestBody,rootActivity)
            }
            registerNetworkCall.await()
            if (registerResponse != null) {
                val response = registerResponse!!
                Logr.e("RegsiterCall44"+response.body())
                // Only a result whose code() equals 201 continues to the email confirmation and login
                // handling. Every other value is posted back unchanged to the screen that started
                // the call.
                if (response.code() == 201) {
                    appContext.userEmailId = emailtxt
                    val gson = Gson()
                    // The body is serialized back to JSON because showEmailConfirmation and
                    // handleLoginResponse take the response as a string.
                    val verifiedResponse = gson.toJson(response.body())

                    showEmailConfirmation(rootActivity, verifiedResponse, emailtxt, pass, checkTripsData, rootActivity, userPreference, calledFrom)
                } else {
                    if (calledFrom == RequestCodes.SCREEN_LIST.REGISTER_API.name) {
                        registerMutableDataResponse.postValue(registerResponse)
                    } else if (calledFrom == RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.name) {
                        registerDialogErrorMutableDataReponse.postValue(registerResponse)
                    }
                }
            }
            else {
                // A missing response is posted as null. For the dialog, it goes to the error
                // event.
                if (calledFrom == RequestCodes.SCREEN_LIST.REGISTER_API.name) {
                    registerMutableDataResponse.postValue(null)
                } else if (calledFrom == RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.name) {
                    registerDialogErrorMutableDataReponse.postValue(null)
                }
            }
        }
    }

    /**
     * Builds the registration body. REGISTER_DIALOG_API attaches the anonymous trip changes, and
     * every other tag attaches the changes stored under the typed email.
     */
    fun getRegisterRequestBody(emailtxt: CustomEditText, password: CustomEditText, firstName: CustomEditText, lastName: CustomEditText, countryCodeValue: String, rootActivity: Activity, userPreference: UserPreference, calledFrom: String) : RegisterRequestBody {
        val lastDiffFetchTime =
            userPreference.lastDifferentiatorFetchTime ?: "2017-10-18T19:18:04Z"
        val tripChangesList = if (calledFrom == RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.toString()) {
            getAnonymousTripSyncData(userPreference, emailtxt)
        } else {
            getTripSyncData(userPreference, emailtxt)
        }
        val deviceInfo = GetDeviceData.INSTANCE.getDeviceData(rootActivity)
        val registerRequestBody = RegisterRequestBody(deviceInfo, emailtxt.text.toString(), password.text.toString(), firstName.text.toString(), lastName.text.toString(), countryCodeValue, lastDiffFetchTime, tripChangesList)
        return registerRequestBody
    }

    /**
     * Gives observers read and write access to the private flag, which starts as true.
     */
    fun isDataLoadingDone(): MutableLiveData<Boolean> {
        return isDataLoadingDone
    }

    /**
     * Same launch pattern as asyncLoadingTripData, but it delegates to the synchronous overload,
     * which does not receive userPreference.
     */
    fun synchronousLoadingTripData( myPririLin: LoginResponse.MyPririLin,user: User,checkTripsData: CheckTripsData,apiName: String,rootActivity: Activity,userPreference: UserPreference) {

        viewModelScope.launch(Dispatchers.IO) {
            synchronousLoadingTripData(this@CentralizedLoginRegisterForgotPasswordViewModel,apiName,user,rootActivity,checkTripsData,myPririLin)
        }
    }

}
