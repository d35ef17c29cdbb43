package id.galreria.app.data.model

/** Body of the login call: the credentials typed on the login screen. */
data class LoginRequest(
    val username: String,
    val password: String
)
