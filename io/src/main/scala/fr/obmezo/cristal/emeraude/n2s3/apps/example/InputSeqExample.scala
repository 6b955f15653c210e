/*
 * Filters three labelled digit inputs to those labelled "0", reversed, then prints both sequences.
 */
package fr.obmezo.cristal.emeraude.n2s3.apps.example

import fr.obmezo.cristal.emeraude.n2s3.support.io.{Input, InputSeq}

object InputSeqExample extends App {
  case class Digit(label: String, pixels: Seq[Float]) extends Input

  val inputs = new InputSeq(Seq(Digit("0", Seq(0f, 1f)), Digit("1", Seq(1f, 0f)), Digit("0", Seq(0f, 0.5f))))
  /**
   * Yields Digit("0", 0, 0.5) then Digit("0", 0, 1).
   */
  val zeros = inputs.transformInputSeq(_.filter(_.label == "0").reverse)
  println(s"inputs: ${inputs.mkString(", ")}")
  println(s"zeros, reversed: ${zeros.mkString(", ")}")
}
