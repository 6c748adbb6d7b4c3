/*
 * Refreshes stored weather for a list of trip cities. Each city with coordinates is checked
 * against local storage, one city at a time. The cities that need a fetch or an update are
 * collected by suggestion id, a single network call fetches weather for all of them, and each
 * result is then saved or updated locally. The work runs on the IO dispatcher in viewModelScope,
 * and completeStatus is posted true at the end unless cancelCoroutines cancelled the launched job
 * first.
 */
package com.telvetia.pririlin.services

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.model.trips.WeatherObject
import com.telvetia.pririlin.interfaces.ClimateCallBack
import com.telvetia.pririlin.mvvm.repository.local.WeatherLocalRepository
import com.telvetia.pririlin.mvvm.repository.network.WeatherNetworkRepository
import com.telvetia.pririlin.utils.Logr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class WeatherAllAPICall : ViewModel() {
    /**
     * Reset with setValue at the start of each run, so callAllWeatherAPI must be called on the
     * main thread; observers see true only after a run that was not cancelled.
     */
    var completeStatus = MutableLiveData<Boolean>(false)

    fun callAllWeatherAPI(context: Context, allCities: ArrayList<TripCity>) {
        Logr.i("ClimateService = CallWeatherApi ViewModel : 23")
        completeStatus.value = false
        viewModelScope.launch(Dispatchers.IO) {
            Logr.i("ClimateService = CallWeatherApi ViewModel : 26")
            // runBlocking holds this IO thread until every step below has ended, so the isActive
            // check after it runs only after the save loop. Its scope is not a child of
            // viewModelScope, so cancelling affects only the completion report, not this work.
            val job = runBlocking {
                Logr.i("ClimateService = CallWeatherApi ViewModel : 28")
                val weatherObjects = arrayListOf<WeatherObject>()
                val prevIdsMap = arrayListOf<String>()
                val citySuggestionIds = arrayListOf<Int>()
                val foundedCitiesMap = hashMapOf<String, TripCity>()
                val notFoundCitiesMap = hashMapOf<String, TripCity>()
                val weatherLocalRepository = WeatherLocalRepository()
                val weatherNetworkRepository = WeatherNetworkRepository(context)

                // Cities missing either latitude or longitude are skipped and never fetched.
                for (a in allCities.indices) {
                    Logr.i("ClimateService = CallWeatherApi ViewModel : 38")
                    val tripCity = allCities[a]
                    if (tripCity.cityLatitude != null && tripCity.cityLongitude != null) {
                        val dataResponse = hashMapOf<String?, Boolean?>()
                        // The job is awaited right away, so local checks run one city after
                        // another, not in parallel; the callback passed in only logs.
                        val job = async {
                            weatherLocalRepository.checkWeatherData(
                                context,
                                tripCity.cityLatitude,
                                tripCity.cityLongitude,
                                tripCity.cityName,
                                tripCity.cityCountryCode,
                                ClimateCallBack {
                                    Log.e("indexxx", "checkWeatherData")
                                },
                                tripCity.cityAutoSuggestId,
                                viewModelScope
                            )
                        }
                        val checkWeatherData = job.await()
                        Logr.e("Weather Api : line 49")

                        // Both keys must be present in the returned map, or the !! throws. Found
                        // and due for update goes to foundedCitiesMap; neither found nor updated
                        // goes to notFoundCitiesMap. Either mixed case is left out of the fetch.
                        val dataFound = checkWeatherData["DataFound"]!!
                        val update = checkWeatherData["update"]!!
                        if (dataFound && update) {
                            val prevId = tripCity.cityAutoSuggestId!!
                            foundedCitiesMap.put(prevId, tripCity)
                            // The suggestion id must be non-null and numeric; for example "123"
                            // becomes 123, while a non-numeric id throws here.
                            val intId = prevId.toInt()
                            citySuggestionIds.add(intId)
                        }

                        if (!dataFound && !update) {
                            val prevId = tripCity.cityAutoSuggestId!!
                            notFoundCitiesMap.put(prevId, tripCity)
                            val intId = prevId.toInt()
                            citySuggestionIds.add(intId)
                        }
                    }
                }

                // With no cities to fetch, no network call is made, but completion is still posted
                // below.
                if (citySuggestionIds.size != 0) {
                    Logr.i("ClimateService = CallWeatherApi ViewModel : 71Size of the list = ${citySuggestionIds.size}")
                    val response = weatherNetworkRepository.callAllWeatherAPI(citySuggestionIds)
                    // Any other status saves nothing, yet the run still reports completion.
                    if (response.status == "SUCCESS") {
                        Logr.i("ClimateService = CallWeatherApi ViewModel : 75")
                        val data = response.data!!
                        for (i in data.indices) {
                            val responseWeatherObject = data[i]
                            val responseTripCity: TripCity
                            val cityAutoSuggestId = responseWeatherObject.citySuggestionId.toString()
                            val save: Boolean
                            // An id from notFoundCitiesMap is saved with save=false, any other id
                            // with save=true. An id the server returns that is in neither map
                            // makes the !! below throw.
                            if (notFoundCitiesMap.containsKey(cityAutoSuggestId)) {
                                save = false
                                responseTripCity = notFoundCitiesMap[cityAutoSuggestId]!!
                            } else {
                                save = true
                                responseTripCity = foundedCitiesMap[cityAutoSuggestId]!!
                            }
                            weatherLocalRepository.saveUpdateWeatherData(save,
                                responseWeatherObject.weather,
                                responseTripCity.cityName!!,
                                responseTripCity.cityLatitude!!,
                                responseTripCity.cityLongitude!!,
                                responseTripCity.cityAutoSuggestId!!)
                            Logr.i("ClimateService = CallWeatherApi ViewModel : 101")
                        }
                        Logr.i("ClimateService = CallWeatherApi ViewModel : 103")
                    }
                }
                Logr.i("ClimateService = CallWeatherApi ViewModel : 106")
            }
            Logr.i("ClimateService = CallWeatherApi ViewModel : 110")
            // After cancelCoroutines this job is inactive, so a late finish does not report
            // completion.
            if (isActive) {
                Logr.i("ClimateService = CallWeatherApi ViewModel : 112")
                completeStatus.postValue(true)
            } else {
                Logr.i("ClimateService = CallWeatherApi ViewModel : 115")
            }
        }
    }

    /**
     * Once viewModelScope is cancelled, which happens when the view model is cleared, there is
     * nothing left to cancel and only the logged text differs.
     */
    fun cancelCoroutines() {
        val error = if (viewModelScope.isActive) {
            // Cancels the running work only: the next trip home view launches its own in this
            // activity-wide view model.
            viewModelScope.coroutineContext.cancelChildren()
            "cancelledIn"
        } else {
            "cancelledOut"
        }
        Log.e("indexxx", error)
    }

    /**
     * Only defers to the superclass, which also cancels viewModelScope and with it any launched
     * run.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
