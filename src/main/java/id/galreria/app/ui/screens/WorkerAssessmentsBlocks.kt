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
 * Each field wraps the block of the same name with a Content suffix
 * (WorkerAssessmentsBlockContents.kt).
 */
public object WorkerAssessmentsBlocks {
  /**
   * The cast is needed because composableLambdaInstance returns a ComposableLambda, not the
   * function type that callers take.
   */
  internal val burnoutTitle: @Composable () -> Unit = composableLambdaInstance(787322350, false,
      burnoutTitleContent) as (@Composable () -> Unit)

  internal val commentLabel: @Composable () -> Unit = composableLambdaInstance(1834432050, false,
      commentLabelContent) as (@Composable () -> Unit)

  /**
   * The LazyItemScope receiver lets this serve as lazy-list item content; burnoutHistoryHeading,
   * burnoutBottomSpacer, psq8HistoryHeading, psq8BottomSpacer, satisfactionHistoryHeading and
   * satisfactionBottomSpacer share this type.
   */
  internal val burnoutHistoryHeading: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(2019086423, false,
      burnoutHistoryHeadingContent) as (@Composable LazyItemScope.() -> Unit)

  internal val burnoutBottomSpacer: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-2096471726, false,
      burnoutBottomSpacerContent) as (@Composable LazyItemScope.() -> Unit)

  internal val notesLabel: @Composable () -> Unit = composableLambdaInstance(-1227094852, false,
      notesLabelContent) as (@Composable () -> Unit)

  internal val saveAnswersLabel: @Composable () -> Unit = composableLambdaInstance(1798562560, false,
      saveAnswersLabelContent) as (@Composable () -> Unit)

  internal val savingLabel: @Composable () -> Unit = composableLambdaInstance(2031828445, false,
      savingLabelContent) as (@Composable () -> Unit)

  internal val psq8HistoryHeading: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-1981685083, false,
      psq8HistoryHeadingContent) as (@Composable LazyItemScope.() -> Unit)

  internal val psq8BottomSpacer: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-1708253825, false,
      psq8BottomSpacerContent) as (@Composable LazyItemScope.() -> Unit)

  internal val psychSafetyTitle: @Composable () -> Unit = composableLambdaInstance(-562565967, false,
      psychSafetyTitleContent) as (@Composable () -> Unit)

  internal val satisfactionTitle: @Composable () -> Unit = composableLambdaInstance(-956679699, false,
      satisfactionTitleContent) as (@Composable () -> Unit)

  internal val loadingIndicator: @Composable () -> Unit = composableLambdaInstance(-1277861017, false,
      loadingIndicatorContent) as (@Composable () -> Unit)

  /**
   * The only RowScope lambda here, so it fits only slots whose content runs inside a RowScope.
   */
  internal val submitNpsLabel: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-318290306, false,
      submitNpsLabelContent) as (@Composable RowScope.() -> Unit)

  internal val satisfactionHistoryHeading: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(2072069800, false,
      satisfactionHistoryHeadingContent) as (@Composable LazyItemScope.() -> Unit)

  internal val satisfactionBottomSpacer: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1859988047, false,
      satisfactionBottomSpacerContent) as (@Composable LazyItemScope.() -> Unit)
}
