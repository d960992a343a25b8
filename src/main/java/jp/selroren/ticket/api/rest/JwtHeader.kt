/*
 * Header fields for an RS256-signed JWT; typ is fixed, alg can change.
 */
package jp.selroren.ticket.api.rest

class JwtHeader {
    val typ = "JWT"
    var alg = "RS256"
}
