/*
 * Stand-in server endpoints: the list of what StandInServer answers. Each area's endpoints are
 * installed from here.
 */
package stubs;

final class Endpoints {

    private Endpoints() {
    }

    static void install() {
        SdkEndpoint.install();
        PluginEndpoint.install();
        PayInfoEndpoint.install();
        GameServerEndpoint.install();
    }
}
