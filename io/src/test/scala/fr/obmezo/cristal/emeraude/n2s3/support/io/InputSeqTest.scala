/*
 * Checks that transformInputSeq returns the function's result, here the values 3 and 1, while the
 * original InputSeq still equals its three values.
 */
package fr.obmezo.cristal.emeraude.n2s3.support.io

import org.junit.Assert._
import org.junit.Test

class InputSeqTest {
  case class Value(value: Int) extends Input

  @Test def transformInputSeqLeavesTheFirstUnchanged(): Unit = {
    val inputs = new InputSeq(Seq(Value(1), Value(2), Value(3)))
    val transformed = inputs.transformInputSeq(_.filter(_.value != 2).reverse)
    assertEquals(Seq(Value(3), Value(1)), transformed)
    assertEquals(Seq(Value(1), Value(2), Value(3)), inputs)
  }
}
