/*
 * Runs TimingNeuronStateExample with stdout captured and compares the printed label headers and
 * per-neuron timing lines.
 */
package fr.obmezo.cristal.emeraude.n2s3.features.logging.graph

import java.io.ByteArrayOutputStream

import fr.obmezo.cristal.emeraude.n2s3.apps.example.TimingNeuronStateExample
import org.junit.Assert._
import org.junit.Test

class TimingNeuronStateTest {
  @Test def printsTimingsPerLabelNeuronAndDelay(): Unit = {
    val out = new ByteArrayOutputStream()
    Console.withOut(out)(TimingNeuronStateExample.main(Array()))
    // Keeps lines starting with # or a tab and strips a tab line up to its last " : ", leaving one
    // timing line per neuron under each label.
    val printed = out.toString.linesIterator.filter(l => l.startsWith("#") || l.startsWith("\t")).map(_.replaceAll("^\t.* : ", "")).toSeq
    assertEquals(Seq(
      "# A",
      "[10: count=2/2, avg=7.0, std=2.0] [20: count=2/2, avg=17.0, std=2.0]",
      "[10: count=1/2, avg=2.0, std=0.0] [20: count=1/2, avg=12.0, std=0.0]",
      "# B",
      "[10: count=0/1, avg=NaN, std=NaN] [20: count=0/1, avg=NaN, std=NaN]",
      "[10: count=1/1, avg=7.0, std=0.0] [20: count=1/1, avg=17.0, std=0.0]"), printed)
  }
}
