// Stand-in for Facebook Audience Network's Ad: what every ad listener callback names.
package com.facebook.ads;

public interface Ad {
}
