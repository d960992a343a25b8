/*
 * Final subclass of LineEnvConfig that adds no members or overrides.
 */
package app.env;

import com.linecorp.linesdk.api.LineEnvConfig;

public final class AppEnvConfig extends LineEnvConfig {

}
