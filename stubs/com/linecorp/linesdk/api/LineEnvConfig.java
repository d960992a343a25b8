/*
 * Stand-in for com.linecorp.linesdk.api.LineEnvConfig of the LINE SDK (com.linecorp.linesdk:linesdk),
 * which is not served here. It holds only what app.env.AppEnvConfig uses: a class it can extend.
 */
package com.linecorp.linesdk.api;

public class LineEnvConfig {
}
