// The stand-in backend's endpoints (see StubServer.kt) called by login, sign-up, password reset and logout.
// Rows read here besides the shared ones (GUIDE): terms (TermsEnglish, seed data).
package stubserver

import org.json.JSONObject

private fun JSONObject.s(k: String) = optString(k, "")

/** What LoginUser and UserRegistration answer for a signed-in user. */
private fun session(u: JSONObject) = JSONObject().put("LoginActive", true).put("Role", u.s("Role"))
    .put("RoleName", u.s("RoleName").ifEmpty { u.s("Role") }).put("UserName", u.s("Name")).put("ID", u.opt("ID").toString())

fun startRoutes(r: MutableMap<String, Handler>) {
    r["Cricket/LoginUser"] = { q, st ->
        val u = st.table("users").firstOrNull { it.s("Email").equals(q.str("Email").trim(), true) && it.s("Password") == q.str("Password") }
        when {
            u == null -> JSONObject().put("LoginActive", false).put("Role", "").put("ErrorMessage", "Invalid email or password")
            u.s("Status") == "Inactive" -> JSONObject().put("LoginActive", false).put("Role", u.s("Role")).put("ErrorMessage", "Your account is disabled")
            else -> session(u)
        }
    }
    r["Cricket/UserRegistration"] = { q, st ->
        if (st.table("users").any { it.s("Email").equals(q.str("Email").trim(), true) }) JSONObject().put("Result", "Email already registered")
        else session(st.insert("users", JSONObject().put("Name", q.str("Name")).put("Email", q.str("Email").trim()).put("Password", q.str("Password"))
            .put("Phone", q.str("Phone")).put("Role", q.str("Role")).put("RoleName", q.str("Role")).put("Status", "Active").put("Image", "")
            .put("CreatedBy", ""))).put("Result", "Success")
    }
    r["Cricket/ForgotPassword"] = { q, st ->
        val u = st.table("users").firstOrNull { q.str("Phone").isNotBlank() && it.s("Phone") == q.str("Phone").trim() }
        u?.put("Password", q.str("Password"))
        JSONObject().put("Result", if (u != null) "Success" else "Invalid phone number")
    }
    r["NCricket/MatchTermsCondition"] = { _, st -> JSONObject().put("TermsEnglish", st.table("terms").firstOrNull()?.s("TermsEnglish") ?: "") }
    r["Cricket/SignOut"] = { q, st -> JSONObject().put("Result", if (st.find("users", q.id()) != null) "Success" else "User not found") }
}
