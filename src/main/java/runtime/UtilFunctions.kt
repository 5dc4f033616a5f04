package runtime

import bits.BitBuffer
import bits.BitMatrix
import com.lanrevan.taaalPro.R
import di.ModuleBuilder
import ecc.ReedSolomonEncoder
import galois.GaloisField
import time.TimeUnitWrapper

internal val spinnerAttrs = intArrayOf(
    R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor

)
internal val emptyAttrs = intArrayOf()



fun convertDuration(duration: Long, sourceUnit: TimeUnitWrapper, targetUnit: TimeUnitWrapper): Long {
  return targetUnit.unit.convert(duration, sourceUnit.unit)
}

/*
 * Branch-free select over the first ten words: with selector 1 tmp takes symbol's
 * words, with selector 0 it keeps its own. Only the low 32 bits of each word are
 * used, and the result is sign-extended back to a long.
 */
fun blendLowBits(tmp: LongArray, symbol: LongArray, selector: Int) {
  val mask: Int = -selector
  for(i in 0..9){
    tmp[i] = (tmp[i].toInt() xor ((tmp[i].toInt() xor symbol[i].toInt()) and mask)).toLong()
  }
}
/*
 * Sets square rings around (x, x) on every other step below y, then marks
 * near three corners of the outer square.
 */
internal fun drawPattern(matrix: BitMatrix, x: Int, y: Int) {
  for (i in 0 until y step 2) {
    for (j in x - i..x+i) {
      matrix.set(j, x - i)
      matrix.set(j, x + i)
      matrix.set(x - i, j)
      matrix.set(x + i, j)
    }
  }

  matrix.set(x - y, x - y)

  matrix.set(x - y + 1, x - y)
  matrix.set(x - y, x - y + 1)

  matrix.set(x + y, x - y)
  matrix.set(x + y, x - y + 1)
  matrix.set(x + y, x + y - 1)
}
/*
 * Reads the buffer as wordSize-bit data words, adds Reed-Solomon check words
 * and writes all words into a new buffer, right-aligned to bitSize bits.
 */
internal fun encodeWords(inputBuffer: BitBuffer, bitSize: Int, wordSize: Int): BitBuffer {
  val dataWords = inputBuffer.size / wordSize
  val field = when (wordSize) {
    4 -> GaloisField.GF16
    6 -> GaloisField.GF64
    8 -> GaloisField.GF256
    10 -> GaloisField.GF1024
    12 -> GaloisField.GF4096
    else -> throw IllegalArgumentException("Unsupported word size $wordSize")
  }
  val rs = ReedSolomonEncoder(field)
  val start = bitSize / wordSize - dataWords
  val message = IntArray(bitSize / wordSize)

  var i = 0
  var j = 0
  while (i < dataWords) {
    var `val` = 0
    for (k in 0 until wordSize) `val` = `val` or (if (inputBuffer.getBit(j + k)) 1 shl (wordSize - k - 1) else 0)
    message[i] = `val`
    i++
    j += wordSize
  }

  rs.encode(message, start)

  val result = BitBuffer()
  result.appendBits(0, bitSize % wordSize)
  i = 0
  while (i < message.size ) {
    result.appendBits(message[i], wordSize)
    i++
  }
  return result
}
/**
 * Splits [codewords] into [wordSize]-bit codewords. Bits past the end count as set,
 * and a codeword whose upper bits are all set or all clear gets one bit stuffed in.
 */
internal fun padCodewords(wordSize: Int, codewords: BitBuffer): BitBuffer {
  var result = BitBuffer()
  val totalSize = codewords.size

  var start = 0
  val mask = (1 shl wordSize) - 2
  while (start < totalSize) {
    // gets the bits of the codeword, treating bits past the end as set
    var support = 0
    for (i in 0 until wordSize) {
      if (start + i >= totalSize || codewords.getBit(start + i)) {
        support = support or (1 shl wordSize - 1 - i)
      }
    }

    // a codeword whose upper bits are all equal uses only wordSize - 1 input bits,
    // so its last bit is read again as part of the next codeword
    when (support and mask) {
      mask -> result.appendBits(support and mask, wordSize).also { start-- }
      0 -> result.appendBits(support or 1, wordSize).also { start-- }
      else -> result.appendBits(support, wordSize)
    }

    start += wordSize
  }
  return result
}

fun buildModule(moduleDeclaration: ModuleBuilder.() -> Unit): ModuleBuilder {
    return ModuleBuilder(false).apply(moduleDeclaration)
}

// Null-safe equality that short-circuits on identical references
fun areEqual(first: Any?, second: Any?): Boolean {
  if (first !== second) {
    if (first == null) {
      return false
    }
    if (!first.equals(second)) {
      return false
    }
  }
  return true
}
