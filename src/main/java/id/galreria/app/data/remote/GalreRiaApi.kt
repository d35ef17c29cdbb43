/*
 * Declares the Retrofit client contract for the mobile backend: each suspend method maps to one
 * PHP endpoint under modules/api/mobile, resolved against the base URL of whichever Retrofit
 * instance builds it. Many endpoints share one script, so calls are told apart either by HTTP
 * method or by a fixed type query written into the path string. Read calls take no body or a few
 * query values, and write calls send either a typed request object or a plain map serialized as
 * the JSON body. No call depends on another having run first in this interface.
 */
package id.galreria.app.data.remote

import id.galreria.app.data.model.AdminBroadcastsResponse
import id.galreria.app.data.model.AdminLogsResponse
import id.galreria.app.data.model.AdminOverviewResponse
import id.galreria.app.data.model.AdminUsersResponse
import id.galreria.app.data.model.BurnoutAnswersRequest
import id.galreria.app.data.model.BurnoutResponse
import id.galreria.app.data.model.ChatHistoryResponse
import id.galreria.app.data.model.ChatSendRequest
import id.galreria.app.data.model.ChatSendResponse
import id.galreria.app.data.model.CommitteeAnalyticsResponse
import id.galreria.app.data.model.CommitteeDashboardResponse
import id.galreria.app.data.model.CommitteeNotificationsResponse
import id.galreria.app.data.model.ConsultationListResponse
import id.galreria.app.data.model.DashboardResponse
import id.galreria.app.data.model.DcuHistoryResponse
import id.galreria.app.data.model.DoctorAnalyticsResponse
import id.galreria.app.data.model.DoctorDashboardResponse
import id.galreria.app.data.model.DoctorSosResponse
import id.galreria.app.data.model.DoctorVerdictRequest
import id.galreria.app.data.model.DoctorVerdictResponse
import id.galreria.app.data.model.GenericSubmitResponse
import id.galreria.app.data.model.GuardianDashboardResponse
import id.galreria.app.data.model.GuideResponse
import id.galreria.app.data.model.HealthProfileResponse
import id.galreria.app.data.model.InstrumentListResponse
import id.galreria.app.data.model.JournalCreateRequest
import id.galreria.app.data.model.JournalCreateResponse
import id.galreria.app.data.model.JournalListResponse
import id.galreria.app.data.model.LoginRequest
import id.galreria.app.data.model.LoginResponse
import id.galreria.app.data.model.MedicationResponse
import id.galreria.app.data.model.PsychSafetyRequest
import id.galreria.app.data.model.PsychSafetyResponse
import id.galreria.app.data.model.PvtListResponse
import id.galreria.app.data.model.PvtSubmitRequest
import id.galreria.app.data.model.PvtSubmitResponse
import id.galreria.app.data.model.QuestionListResponse
import id.galreria.app.data.model.QuickFitRequest
import id.galreria.app.data.model.QuickFitResponse
import id.galreria.app.data.model.RoleModuleResponse
import id.galreria.app.data.model.SatisfactionResponse
import id.galreria.app.data.model.SatisfactionSurveyRequest
import id.galreria.app.data.model.ScreeningHistoryResponse
import id.galreria.app.data.model.ScreeningSubmitRequest
import id.galreria.app.data.model.ScreeningSubmitResponse
import id.galreria.app.data.model.SleepToolkitListResponse
import id.galreria.app.data.model.SleepToolkitRequest
import id.galreria.app.data.model.SleepToolkitResponse
import id.galreria.app.data.model.TelemedicineResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method returns Response<T> rather than T. A non-2xx status therefore comes back as a value
 * with isSuccessful false and a null body, while network or conversion failures still throw out of
 * the suspend call, so callers must handle both paths.
 */
interface GalreRiaApi {
    /**
     * Login is a POST with a typed body; any session or token returned is carried in LoginResponse
     * and is not attached to later calls here.
     */
    @POST("modules/api/mobile/login.php")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @GET("modules/api/mobile/dashboard.php")
    suspend fun getDashboard(): Response<DashboardResponse>

    /**
     * The module string is sent as ?module=<value>, so one endpoint serves different role menus
     * depending on the caller's value.
     */
    @GET("modules/api/mobile/role_menus.php")
    suspend fun getRoleModule(@Query("module") module: String): Response<RoleModuleResponse>

    @POST("modules/api/mobile/role_menus.php")
    suspend fun postRoleModule(@Query("module") module: String, @Body payload: Map<String, @JvmSuppressWildcards Any?>): Response<GenericSubmitResponse>

    /**
     * This GET and getInstrumentQuestions hit the same script, and only the presence of type_id
     * differs between them.
     */
    @GET("modules/api/mobile/screening.php")
    suspend fun getInstruments(): Response<InstrumentListResponse>

    @GET("modules/api/mobile/screening.php")
    suspend fun getInstrumentQuestions(
        @Query("type_id") typeId: Int
    ): Response<QuestionListResponse>

    /**
     * The POST on the same screening script carries the answers, so one URL lists instruments,
     * fetches questions and accepts submissions.
     */
    @POST("modules/api/mobile/screening.php")
    suspend fun submitScreening(
        @Body request: ScreeningSubmitRequest
    ): Response<ScreeningSubmitResponse>

    /**
     * Sleep toolkit, chat, pvt and journal below all follow the same pairing: a GET on a script
     * returns history and a POST on that script adds an entry.
     */
    @GET("modules/api/mobile/sleep_toolkit.php")
    suspend fun getSleepToolkitHistory(): Response<SleepToolkitListResponse>

    @POST("modules/api/mobile/sleep_toolkit.php")
    suspend fun submitSleepToolkit(
        @Body request: SleepToolkitRequest
    ): Response<SleepToolkitResponse>

    @GET("modules/api/mobile/chat.php")
    suspend fun getChatHistory(): Response<ChatHistoryResponse>

    @POST("modules/api/mobile/chat.php")
    suspend fun sendChatMessage(
        @Body request: ChatSendRequest
    ): Response<ChatSendResponse>

    @GET("modules/api/mobile/pvt.php")
    suspend fun getPvtHistory(): Response<PvtListResponse>

    @POST("modules/api/mobile/pvt.php")
    suspend fun submitPvt(
        @Body request: PvtSubmitRequest
    ): Response<PvtSubmitResponse>

    @POST("modules/api/mobile/quick_fit_check.php")
    suspend fun submitQuickFitCheck(
        @Body request: QuickFitRequest
    ): Response<QuickFitResponse>

    @GET("modules/api/mobile/journal.php")
    suspend fun getJournals(): Response<JournalListResponse>

    @POST("modules/api/mobile/journal.php")
    suspend fun createJournal(
        @Body request: JournalCreateRequest
    ): Response<JournalCreateResponse>

    @GET("modules/api/mobile/guide.php")
    suspend fun getGuide(): Response<GuideResponse>

    @GET("modules/api/mobile/guardian_dashboard.php")
    suspend fun getGuardianDashboard(): Response<GuardianDashboardResponse>

    @GET("modules/api/mobile/doctor_dashboard.php")
    suspend fun getDoctorDashboard(): Response<DoctorDashboardResponse>

    /**
     * A verdict is posted to the same script that serves the doctor dashboard GET.
     */
    @POST("modules/api/mobile/doctor_dashboard.php")
    suspend fun submitDoctorVerdict(
        @Body request: DoctorVerdictRequest
    ): Response<DoctorVerdictResponse>

    @GET("modules/api/mobile/worker_medical.php?type=consultations")
    suspend fun getWorkerConsultations(@Query("ticket_id") ticketId: Int = 0): Response<ConsultationListResponse>

    /**
     * The body is a string-only map; fields that are not strings must be converted by the caller
     * before sending.
     */
    @POST("modules/api/mobile/worker_medical.php?type=consultation_create")
    suspend fun createWorkerConsultation(@Body payload: Map<String, String>): Response<GenericSubmitResponse>

    /**
     * Replies use an Any? map, so mixed value types such as a numeric ticket id and text can share
     * one body.
     */
    @POST("modules/api/mobile/worker_medical.php?type=consultation_reply")
    suspend fun replyWorkerConsultation(@Body payload: Map<String, @JvmSuppressWildcards Any?>): Response<GenericSubmitResponse>

    @GET("modules/api/mobile/worker_medical.php?type=history_dcu")
    suspend fun getDcuHistory(): Response<DcuHistoryResponse>

    @GET("modules/api/mobile/worker_medical.php?type=medications")
    suspend fun getWorkerMedications(): Response<MedicationResponse>

    /**
     * Only integer values fit this map, so the whole body must be expressible as ints.
     */
    @POST("modules/api/mobile/worker_medical.php?type=medication_log")
    suspend fun logMedicationTaken(@Body payload: Map<String, Int>): Response<GenericSubmitResponse>

    /** Asks the server to queue a reminder notification for each prescription not yet taken today. */
    @POST("modules/api/mobile/worker_medical.php?type=medication_reminder")
    suspend fun simulateMedicationReminder(): Response<GenericSubmitResponse>

    /**
     * Worker and doctor telemedicine share TelemedicineResponse but come from different scripts.
     */
    @GET("modules/api/mobile/worker_medical.php?type=telemedicine")
    suspend fun getWorkerTelemedicine(): Response<TelemedicineResponse>

    @GET("modules/api/mobile/worker_medical.php?type=health_profile")
    suspend fun getHealthProfile(): Response<HealthProfileResponse>

    /** Saves the edited profile fields (any subset of the keys the profile forms show). */
    @POST("modules/api/mobile/worker_medical.php?type=health_profile")
    suspend fun updateHealthProfile(@Body payload: Map<String, String>): Response<GenericSubmitResponse>

    /** Body: {"old_password", "new_password"}; the server checks the old one first. */
    @POST("modules/api/mobile/login.php?type=change_password")
    suspend fun changePassword(@Body payload: Map<String, String>): Response<GenericSubmitResponse>

    @GET("modules/api/mobile/worker_medical.php?type=history_screening")
    suspend fun getScreeningHistory(): Response<ScreeningHistoryResponse>

    @GET("modules/api/mobile/worker_assessments.php?type=burnout")
    suspend fun getBurnout(): Response<BurnoutResponse>

    /**
     * Each assessment type uses the same path and type for both GET and POST, so switching the
     * type string changes both read and write targets together.
     */
    @POST("modules/api/mobile/worker_assessments.php?type=burnout")
    suspend fun submitBurnout(@Body request: BurnoutAnswersRequest): Response<GenericSubmitResponse>

    @GET("modules/api/mobile/worker_assessments.php?type=satisfaction")
    suspend fun getSatisfaction(): Response<SatisfactionResponse>

    @POST("modules/api/mobile/worker_assessments.php?type=satisfaction")
    suspend fun submitSatisfaction(@Body request: SatisfactionSurveyRequest): Response<GenericSubmitResponse>

    @GET("modules/api/mobile/worker_assessments.php?type=psych_safety")
    suspend fun getPsychSafety(): Response<PsychSafetyResponse>

    @POST("modules/api/mobile/worker_assessments.php?type=psych_safety")
    suspend fun submitPsychSafety(@Body request: PsychSafetyRequest): Response<GenericSubmitResponse>

    @GET("modules/api/mobile/admin_dashboard.php?type=overview")
    suspend fun getAdminOverview(): Response<AdminOverviewResponse>

    /**
     * The default empty string is still sent, as q= with no value, because Retrofit only skips
     * null query values.
     */
    @GET("modules/api/mobile/admin_dashboard.php?type=users")
    suspend fun getAdminUsers(@Query("q") query: String = ""): Response<AdminUsersResponse>

    /**
     * The toggle is a POST carrying an integer-only map; what is toggled is decided by the server
     * from those values.
     */
    @POST("modules/api/mobile/admin_dashboard.php?type=user_toggle")
    suspend fun toggleAdminUser(@Body payload: Map<String, Int>): Response<GenericSubmitResponse>

    @GET("modules/api/mobile/admin_dashboard.php?type=broadcasts")
    suspend fun getAdminBroadcasts(): Response<AdminBroadcastsResponse>

    /**
     * Broadcasts are created with a string-only map and listed by getAdminBroadcasts at a
     * different type value on the same script.
     */
    @POST("modules/api/mobile/admin_dashboard.php?type=broadcast_create")
    suspend fun createAdminBroadcast(@Body payload: Map<String, String>): Response<GenericSubmitResponse>

    @GET("modules/api/mobile/admin_dashboard.php?type=logs")
    suspend fun getAdminLogs(): Response<AdminLogsResponse>

    /**
     * The committee dashboard has its own script, while analytics and notifications come from
     * committee_features with a type selector.
     */
    @GET("modules/api/mobile/committee_dashboard.php")
    suspend fun getCommitteeDashboard(): Response<CommitteeDashboardResponse>

    @GET("modules/api/mobile/committee_features.php?type=analytics")
    suspend fun getCommitteeAnalytics(): Response<CommitteeAnalyticsResponse>

    @GET("modules/api/mobile/committee_features.php?type=notifications")
    suspend fun getCommitteeNotifications(): Response<CommitteeNotificationsResponse>

    @GET("modules/api/mobile/doctor_features.php?type=analytics")
    suspend fun getDoctorAnalytics(): Response<DoctorAnalyticsResponse>

    @GET("modules/api/mobile/doctor_features.php?type=sos")
    suspend fun getDoctorSos(): Response<DoctorSosResponse>

    @GET("modules/api/mobile/doctor_features.php?type=telemedicine")
    suspend fun getDoctorTelemedicine(): Response<TelemedicineResponse>

    /**
     * Like getWorkerConsultations, the default ticketId of 0 is sent explicitly as ticket_id=0
     * after type=inbox.
     */
    @GET("modules/api/mobile/doctor_features.php?type=inbox")
    suspend fun getDoctorInbox(@Query("ticket_id") ticketId: Int = 0): Response<ConsultationListResponse>

    /**
     * The inbox reply and sos_update share the Any? map body shape with the worker reply, so the
     * field names are agreed only by convention with the server.
     */
    @POST("modules/api/mobile/doctor_features.php?type=inbox_reply")
    suspend fun replyDoctorInbox(@Body payload: Map<String, @JvmSuppressWildcards Any?>): Response<GenericSubmitResponse>

    @POST("modules/api/mobile/doctor_features.php?type=sos_update")
    suspend fun updateDoctorSos(@Body payload: Map<String, @JvmSuppressWildcards Any?>): Response<GenericSubmitResponse>
}
