// Stand-in for IronSource's IronSourceError, under the minified name the code calls (e.f.d.r1.c_2);
// b() is getErrorMessage().
package e.f.d.r1;

public class c_2 {
    private final int code;
    private final String message;

    public c_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String b() {
        return message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
