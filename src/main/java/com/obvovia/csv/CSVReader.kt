package com.obvovia.csv

import java.io.Reader

// Reads the backup CSV (readNext, close) with opencsv's reader
class CSVReader(reader: Reader) : com.opencsv.CSVReader(reader)
