/*
 * Holds the profile screen's click handlers as replaceable lambdas; each one does nothing until a
 * caller assigns it.
 */
package app.profile

class ProfileCallbacks {
    var onCompleteProfile: () -> Unit = {}
    var onEditProfile: () -> Unit = {}
    var onAboutUs: () -> Unit = {}
    var onContactUs: () -> Unit = {}
    var onSettings: () -> Unit = {}
    var onPaymentHistory: () -> Unit = {}
    var onCheckout: () -> Unit = {}
}
