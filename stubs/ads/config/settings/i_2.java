// Stand-in for IronSource's Configurations, under the minified names the code calls (ads.config.settings.i_2):
// a() = the application configurations, their c() = the general settings, whose a() and b() are the two
// external-events settings (off, no address), as e.f.d.p1.a reads them.
package ads.config.settings;

public class i_2 {
    private final Application application = new Application();

    public Application a() {
        return application;
    }

    public static class Application {
        private final General general = new General();

        public General c() {
            return general;
        }
    }

    public static class General {
        public boolean a() {
            return false;
        }

        public String b() {
            return "";
        }
    }
}
