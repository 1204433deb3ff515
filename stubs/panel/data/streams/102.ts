stream 102
