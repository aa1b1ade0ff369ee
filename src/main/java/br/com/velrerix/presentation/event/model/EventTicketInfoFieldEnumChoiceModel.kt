package br.com.velrerix.presentation.event.model

/** The kinds of holder form field, by the name the server gives in a field's `choice`. */
enum class EventTicketInfoFieldEnumChoiceModel(val title: String) {
    IMAGE("image"),
    UPLOAD("upload"),
    CHOICES("choices"),
    DATE("date"),
    PHONE("phone"),
    CPF("cpf"),
    NAME("name"),
    EMAIL("email"),
    RG("rg"),
    TEXT("text"),
    OTHER("other")
}
