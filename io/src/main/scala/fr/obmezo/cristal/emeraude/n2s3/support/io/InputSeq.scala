/*
 * Wraps a Seq of Input values, delegating length, iteration and indexing to it.
 */
package fr.obmezo.cristal.emeraude.n2s3.support.io

class InputSeq[T <: Input](seq: Seq[T]) extends Seq[T] {
  override def length: Int = seq.size
  override def iterator: Iterator[T] = seq.iterator
  override def apply(idx: Int): T = seq.apply(idx)
  /**
   * Wraps f's result in a new InputSeq.
   */
  def transformInputSeq(f: Seq[T] => Seq[T]): this.type = new InputSeq[T](f(seq)).asInstanceOf[this.type]
}
