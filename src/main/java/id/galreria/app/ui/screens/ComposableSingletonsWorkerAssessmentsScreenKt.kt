/*
 * Creates fifteen composable lambdas once, as fields of a single object, so each read of a field
 * returns the same instance across recompositions. Each field wraps a block object with
 * composableLambdaInstance, which takes an integer key, false for the tracked flag, and the block.
 * The result is cast to the type its callers expect: plain content, LazyItemScope content for
 * lazy-list items, or RowScope content.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Named without the `$...Kt` form, which the Compose compiler itself gives to the singletons of
 * WorkerAssessmentsScreen.kt. Field numbers do not match the suffixes of the wrapped blocks. lambda_2 wraps $8, and lambda_10
 * through lambda_15 wrap $2 through $7, so find a body by its block suffix.
 */
public object ComposableSingletonsWorkerAssessmentsScreen {
  /**
   * The cast is needed because composableLambdaInstance returns a ComposableLambda, not the
   * function type that callers take.
   */
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(787322350, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$1`) as (@Composable () -> Unit)

  internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(1834432050, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$8`) as (@Composable () -> Unit)

  /**
   * The LazyItemScope receiver lets this serve as lazy-list item content; lambda_3, lambda_4,
   * lambda_8, lambda_9, lambda_14 and lambda_15 share this type.
   */
  internal val lambda_3: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(2019086423, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$9`) as (@Composable LazyItemScope.() -> Unit)

  internal val lambda_4: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-2096471726, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$10`) as (@Composable LazyItemScope.() -> Unit)

  internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(-1227094852, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$11`) as (@Composable () -> Unit)

  internal val lambda_6: @Composable () -> Unit = composableLambdaInstance(1798562560, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$12`) as (@Composable () -> Unit)

  internal val lambda_7: @Composable () -> Unit = composableLambdaInstance(2031828445, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$13`) as (@Composable () -> Unit)

  internal val lambda_8: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-1981685083, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$14`) as (@Composable LazyItemScope.() -> Unit)

  internal val lambda_9: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-1708253825, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$15`) as (@Composable LazyItemScope.() -> Unit)

  internal val lambda_10: @Composable () -> Unit = composableLambdaInstance(-562565967, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$2`) as (@Composable () -> Unit)

  internal val lambda_11: @Composable () -> Unit = composableLambdaInstance(-956679699, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$3`) as (@Composable () -> Unit)

  internal val lambda_12: @Composable () -> Unit = composableLambdaInstance(-1277861017, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$4`) as (@Composable () -> Unit)

  /**
   * The only RowScope lambda here, so it fits only slots whose content runs inside a RowScope.
   */
  internal val lambda_13: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-318290306, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$5`) as (@Composable RowScope.() -> Unit)

  internal val lambda_14: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(2072069800, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$6`) as (@Composable LazyItemScope.() -> Unit)

  internal val lambda_15: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1859988047, false,
      `ComposableSingletons$WorkerAssessmentsScreenKt$7`) as (@Composable LazyItemScope.() -> Unit)
}
