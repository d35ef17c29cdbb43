/*
 * Carries a sleep toolkit request body of four start and end times as strings, split between work
 * days and free days.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class SleepToolkitRequest(
    @SerializedName("work_sleep_start")
    val workSleepStart: String,
    @SerializedName("work_sleep_end")
    val workSleepEnd: String,
    @SerializedName("free_sleep_start")
    val freeSleepStart: String,
    @SerializedName("free_sleep_end")
    val freeSleepEnd: String
)
