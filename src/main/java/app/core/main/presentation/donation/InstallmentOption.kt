package app.core.main.presentation.donation

/** A choice of the installments list, with the text shown for it. */
data class InstallmentOption(val description: String?)
