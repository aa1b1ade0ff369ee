package app.model.user

/** The signed-in person's profile, as the payment and live screens read it. */
typealias User2 = User

typealias TertiaryGroup2 = TertiaryGroup
