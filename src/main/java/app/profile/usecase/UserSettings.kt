/*
 * Settings type built from a donation-activated flag passed to its constructor.
 */
package app.profile.usecase

class UserSettings(donationActivated: Boolean)
