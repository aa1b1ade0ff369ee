package core.app.common.domain.model.user

/** The signed-in person; the same model as [app.model.user.User2]. */
typealias User = app.model.user.User2
