// Stand-in for Facebook Audience Network (shortened name), not rebuilt: the banner listener; a(ad) loaded,
// a(ad, error) failed, b(ad) clicked, c(ad) impression logged.
package com.facebook.ads;

public interface d {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);
}
