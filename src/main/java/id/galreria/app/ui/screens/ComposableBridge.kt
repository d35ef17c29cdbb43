package id.galreria.app.ui.screens

/**
 * The Compose compiler gives a class that implements a `@Composable` function type its
 * `invoke(…, Composer, Int)` but not the erased `invoke(Object…)` that callers of the function type
 * reach, so each such class hands that erased call on here.
 */
internal fun composableBridge(target: Any, vararg args: Any?): Any? {
    target.javaClass.methods
        .first { it.name == "invoke" && it.parameterCount == args.size && it.returnType == Void.TYPE }
        .invoke(target, *args)
    return Unit
}
