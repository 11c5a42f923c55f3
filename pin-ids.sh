#!/bin/bash
# 把 aapt 第一遍列出的资源（R.txt）按提交的 R.java 编号固定：生成 public.xml 和 ids.xml
# 用法: pin-ids.sh R.txt R.java 输出目录
rtxt=$1 rjava=$2 out=$3
awk '
  FNR == NR { if ($1 == "int") defined[$2 "/" $3] = 1; next }
  /public static final class/ { type = $5; next }
  /public static final int / && !/\[\]/ {
    name = $5; id = $7; sub(/;.*/, "", id)
    if (type == "styleable") next
    if (type == "id") ids = ids "    <item type=\"id\" name=\"" name "\"/>\n"
    if (type == "id" || defined[type "/" name])
      pub = pub "    <public type=\"" type "\" name=\"" name "\" id=\"" id "\"/>\n"
  }
  END {
    print "<resources>\n" pub "</resources>" > (out "/public.xml")
    print "<resources>\n" ids "</resources>" > (out "/ids.xml")
  }
' out="$out" "$rtxt" "$rjava"
